/*
 * Sums the current account balance of one merchant's MKMTMSUM rows whose period start lies in a
 * settlement date range, keeping only settled-period, uncleared rows of capital type 3 or 4, and
 * returns the sum as a string. UpdatePerdBon marks these same rows cleared, so this sum has to be
 * read before that update runs.
 */
package com.brinofen.mkm.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessageContext;

import java.util.HashMap;
import java.util.List;

public class GetPerdBon {
	public String execute(HiATLParam args,HiMessageContext ctx) throws HiException{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		
		String mercID = HiArgUtils.getStringNotNull(args, "MERC_ID");
		String stlbegdt = HiArgUtils.getStringNotNull(args, "STL_BEG_DT");
		String stlenddt = HiArgUtils.getStringNotNull(args, "STL_END_DT");
		String ac_amt = "0";
		
		String sumSql = "SELECT SUM(CUR_AC_BAL) CUR_AC_BAL FROM MKMTMSUM WHERE MERC_ID= ? AND PERD_BEG_DT BETWEEN ? AND ? "
				+ "AND STL_PERD_FLG=1 AND CLR_FLG=0 AND CAP_TYP IN('3','4')";
		if (log.isInfoEnabled()) {
			log.info("EXECUTE SQL:" + sumSql + "[" + mercID + "," + stlbegdt +
					"," + stlenddt + "]");
		}
		// Bind values follow the placeholder order of merchant, range start and range end, and
		// BETWEEN includes both end dates.
		List queryRs  = ctx.getDataBaseUtil().execQueryBind(sumSql, new String[]{mercID,stlbegdt,stlenddt});
		if(null != queryRs && queryRs.size() == 0) {
			log.error("");
			return "-1";
		}	
		HashMap sqlMap = (HashMap)queryRs.get(0);
		ac_amt = (String)sqlMap.get("CUR_AC_BAL");
		if(log.isInfoEnabled()){
			log.info("" + ac_amt);
		}
		return ac_amt;   //返回计算额
	  
	}
}
