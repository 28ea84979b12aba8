package com.brinofen.mkm.atc;

import static org.junit.Assert.assertEquals;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MkmAtcTest {
	private Connection conn;
	private HiMessageContext ctx;
	private HiATLParam args;

	@Before
	public void setUp() throws Exception {
		conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:mkm.sql'");
		ctx = new HiMessageContext(new HiMessage(), new HiDataBaseUtil(conn));
		args = new HiATLParam();
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	private HiETF body() {
		return ctx.getCurrentMsg().getETFBody();
	}

	@Test
	public void getSeqNoWritesSuccessivePaddedNumbers() throws Exception {
		args.put("len", "8");
		assertEquals(0, new GetSeqNo().execute(args, ctx));
		assertEquals("00000002", body().getChildValue("SEQ_NO"));
		new GetSeqNo().execute(args, ctx);
		assertEquals("00000003", body().getChildValue("SEQ_NO"));
	}

	/** M1's unsettled rows of types 3 and 4 in January sum to 120.75; each other row misses one rule. */
	private void putPeriodRows() throws Exception {
		Object[][] rows = {
				{ "M1", "20260105", 1, 0, "3", "100.50" },
				{ "M1", "20260131", 1, 0, "4", "20.25" },
				{ "M1", "20260110", 1, 0, "1", "7" },
				{ "M1", "20260110", 1, 1, "3", "9" },
				{ "M1", "20260110", 0, 0, "3", "11" },
				{ "M1", "20260201", 1, 0, "3", "13" },
				{ "M2", "20260110", 1, 0, "3", "17" } };
		for (Object[] row : rows) {
			ctx.getDataBaseUtil().update("INSERT INTO MKMTMSUM VALUES(?,?,?,?,?,?)", Arrays.asList(row));
		}
		args.put("MERC_ID", "M1");
		args.put("STL_BEG_DT", "20260101");
		args.put("STL_END_DT", "20260131");
	}

	@Test
	public void getPerdBonSumsTheMerchantsUnsettledRowsOfThePeriod() throws Exception {
		putPeriodRows();
		assertEquals("120.75", new GetPerdBon().execute(args, ctx));
	}

	@Test
	public void updatePerdBonClearsThoseRowsOnce() throws Exception {
		putPeriodRows();
		assertEquals(2, new UpdatePerdBon().execute(args, ctx));
		assertEquals(0, new UpdatePerdBon().execute(args, ctx));
	}

	@Test
	public void hiCalUtilAppendsTheCheckDigit() throws Exception {
		// 1+(2*2)+3+(4*2)+5+(1+2)+7 = 31, and 40-31 gives 9
		args.put("srcVal", "1234567");
		args.put("dstFld", "CHK_VAL");
		new HiCalUtil().execute(args, ctx);
		assertEquals("12345679", body().getChildValue("CHK_VAL"));
		// 1+(9*2 = 18, so 1+8) = 10 gives 0; with no dstFld it goes to APP_ID
		args.put("srcVal", "19");
		args.remove("dstFld");
		new HiCalUtil().execute(args, ctx);
		assertEquals("190", body().getChildValue("APP_ID"));
	}
}
