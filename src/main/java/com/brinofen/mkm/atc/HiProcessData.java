/*
 * Saves a snapshot of the current message body into MKMTCHK. Each top-level node is appended under
 * a new node named by the fld argument, the tree is serialized, and its bytes are split across
 * four content columns. Any row with the same TBL_NAME and KEY_VAL is deleted first, so a key
 * keeps a single row, and the insert result is returned.
 */
package com.brinofen.mkm.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiETFFactory;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 数据保存
 *
 */
public class HiProcessData {

	public int execute(final HiATLParam args, HiMessageContext ctx)
			throws HiException {

		int ret = 0;
		HiMessage msg = ctx.getCurrentMsg();
		HiETF root = msg.getETFBody();
		HiETF etf = HiETFFactory.createETF();
		
		String fld = HiArgUtils.getStringNotNull(args, "fld");
		String tblName = root.getChildValue("TBL_NAME");
		String jnlNo = root.getChildValue("JNL_NO");
		String keyVal = root.getChildValue("KEY_VAL");
		String oprSts = root.getChildValue("OPR_STS");	

		// One captured instant feeds both the timestamp and the creation date, so the two agree.
		long now = System.currentTimeMillis();
		String tmSmp = DateFormatUtils.format(new Date(now), "yyyyMMddHHmmss");
		String usrOpr = root.getChildValue("USR_OPR");
		String creDt = DateFormatUtils.format(new Date(now), "yyyyMMdd");
		HiETF targ =  etf.addNode(fld);
		for (Iterator it = root.getChildNodes().iterator(); it
				.hasNext();) {
			HiETF node = (HiETF) it.next();
			targ.appendNode(node);
		}

		HiDataBaseUtil db = ctx.getDataBaseUtil();
		// getBytes uses the platform default charset, so the split points below are byte offsets,
		// not character counts.
		byte[] bTmp = etf.toString().getBytes();
		
		// 报文按字节分段存入各内容字段
		String CNT1 ="";
		String CNT2 ="";
		String CNT3 ="";
		String CNT4 ="";

		if (bTmp.length>0) {
			// subarray clamps the end index to the array length, so a short message fills only
			// CNT1. The slices cover bytes 0-4000, 4000-8000, 8000-16000 and 16000-20000, and
			// bytes past 20000 go into no column.
			CNT1 = new String(ArrayUtils.subarray(bTmp, 0, 4000));
		}
		if (bTmp.length>4000) {
			CNT2 = new String(ArrayUtils.subarray(bTmp, 4000, 8000));
		}
		if (bTmp.length>8000) {
			CNT3 = new String(ArrayUtils.subarray(bTmp, 8000, 16000));
		}
		if (bTmp.length>16000) {
			CNT4 = new String(ArrayUtils.subarray(bTmp, 16000, 20000));
		}
		List argList = new ArrayList();
        argList.add(tblName);
        argList.add(keyVal);
        String sql1 = "DELETE FROM MKMTCHK WHERE TBL_NAME=? AND KEY_VAL=?";
        db.update(sql1, argList);
        
        argList.clear();
        argList.add(jnlNo);
        argList.add(tblName);
        argList.add(keyVal);
        argList.add(CNT1);
        argList.add(CNT2);
        argList.add(CNT3);
        argList.add(CNT4);
        argList.add(oprSts);
        argList.add(usrOpr);
        argList.add(creDt);
        argList.add(tmSmp);
        // The values are positional, so their order must match the column order of MKMTCHK, which
        // takes eleven values.
        String sql2 = "INSERT INTO MKMTCHK VALUES(?,?,?,?,?,?,?"
        		+",?,?,?,?)";
        ret = db.insert(sql2, argList);
        return ret;
	}
}
