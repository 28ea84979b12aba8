/*
 * Marks as cleared, by setting CLR_FLG to 1, the MKMTMSUM rows of one merchant that GetPerdBon
 * sums. These are the settled-period, uncleared rows of capital type 3 or 4 whose period start
 * lies in the given inclusive date range.
 */
package com.brinofen.mkm.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessageContext;

import java.util.ArrayList;
import java.util.List;

public class UpdatePerdBon {
	public int execute(HiATLParam args,HiMessageContext ctx) throws HiException{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		HiDataBaseUtil db = ctx.getDataBaseUtil();
		String mercID = HiArgUtils.getStringNotNull(args, "MERC_ID");
		String stlbegdt = HiArgUtils.getStringNotNull(args, "STL_BEG_DT");
		String stlenddt = HiArgUtils.getStringNotNull(args, "STL_END_DT");
		
		List argList = new ArrayList();
		argList.add(mercID);
		argList.add(stlbegdt);
		argList.add(stlenddt);
		// CLR_FLG=0 in the filter means a repeat run over the same range touches no row that is
		// already cleared.
		String sql1 = "UPDATE MKMTMSUM SET CLR_FLG=1 WHERE MERC_ID= ? AND PERD_BEG_DT BETWEEN ? AND ? "
				+ "AND STL_PERD_FLG=1 AND CLR_FLG=0 AND CAP_TYP IN('3','4')";
		if (log.isInfoEnabled()) {
			log.info("EXECUTE SQL:" + sql1 + "[" + mercID + "," + stlbegdt +
					"," + stlenddt + "]");
		}
		
		// The result of execUpdateBind is logged and returned unchanged.
		int ret = db.execUpdateBind(sql1, argList);
		 if(log.isInfoEnabled()){
			 log.info("AFTER ret:" + ret);
        }
		 return ret;
	  
	}
}
