/*
 * Draws the next value of the MKMSEQNO database sequence, adds one, left-pads it with zeros to the
 * requested width and writes it to the SEQ_NO field of the current message body. It returns 0, or
 * -1 when the query yields no rows.
 */
package com.brinofen.mkm.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessageContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class GetSeqNo {
	public int execute(final HiATLParam args, HiMessageContext ctx) throws HiException{
		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		String strlen = HiArgUtils.getStringNotNull(args, "len");
		// NumberUtils.toInt yields 0 for a missing or non-numeric width, and leftPad leaves a
		// number that is already longer unpadded.
		int len = NumberUtils.toInt(strlen);
		int seq_no = 0;
			
		String seqsql = "SELECT MKMSEQNO.NEXTVAL FROM DUAL";
		List queryRs  = ctx.getDataBaseUtil().execQuery(seqsql);
		if(null != queryRs && queryRs.size() == 0) {
			log.error("");
			return -1;
		}	
		Map queryRec =(HashMap) queryRs.get(0);			
        Map.Entry recEntry = null;
        Iterator recIt = queryRec.entrySet().iterator();			
        if(recIt.hasNext()) {
            recEntry = (Map.Entry) recIt.next();
            // The row holds a single column, so its first entry is the sequence value; for
            // example, 41 becomes 42, and with len 6 SEQ_NO becomes 000042.
            int val =  NumberUtils.toInt((String) recEntry.getValue()) ;
            seq_no = val + 1;
        }		
		if(log.isInfoEnabled()){
			 log.info("AFTER CUR_SEQ_NO:" + seq_no);
        }
		ctx.getCurrentMsg().getETFBody().setChildValue("SEQ_NO",
				StringUtils.leftPad(Long.toString(seq_no), len,'0'));
		
		return 0;
	  
	}
}
