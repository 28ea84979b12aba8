/*
 * Appends a check digit to the srcVal digit string and stores the result in the message field
 * named by dstFld, or in APP_ID when dstFld is blank.
 */
package com.brinofen.mkm.atc;

import com.brinofen.atc.common.HiArgUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.hilog4j.HiLog;
import com.brinofen.hilog4j.Logger;
import com.brinofen.message.HiMessageContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 计算数据验证值
 *
 */
public class HiCalUtil {
	public int execute(final HiATLParam argsMap, HiMessageContext ctx)
			throws HiException {

		Logger log = HiLog.getLogger(ctx.getCurrentMsg());
		
		String src = HiArgUtils.getStringNotNull(argsMap, "srcVal");
		String dstFld = argsMap.get("dstFld");
		if(StringUtils.isBlank(dstFld)){
			dstFld = "APP_ID";
		}
		char[] srcArr = src.toCharArray();
		int n = 0;
		// 偶数位数字乘2后各位相加，奇数位直接相加
		for(int i=0;i < srcArr.length;i++){
			String t = String.valueOf(srcArr[i]);
			int m = NumberUtils.toInt(t);
			// Positions count from the left starting at one, so the 2nd, 4th and later even
			// characters are doubled, and a non-digit counts as 0.
			if((i+1) % 2 == 0){
				String strM = Integer.toString(m * 2);
				char[] strArr = strM.toCharArray();
				for(int j=0;j < strArr.length;j++){
					String t0 = String.valueOf(strArr[j]);
					int k = NumberUtils.toInt(t0);
					n = n + k;
				}
			}
			else{
				n = n + m;
			}
		}
		String dst = "";
		if(n % 10 == 0){
			dst = "0";
		}else{
			// Rounds n up to the next multiple of ten and takes the difference. For "17", 1 plus
			// 1+4 from 14 gives 6, so the digit is 4 and the result is 174.
			int j = n / 10;
			j += 1;
			j = j * 10;
			dst = String.valueOf(j - n);
		}
		src = src + dst;
		if(log.isInfoEnabled()){
			log.info("srcVal:" + src);
		}
		ctx.getCurrentMsg().getETFBody().setChildValue(dstFld,src);
		return 0;
	}
}
