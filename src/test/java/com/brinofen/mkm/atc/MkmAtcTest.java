/*
 * Checks five message components against an in-memory H2 database in Oracle mode that mkm.sql sets
 * up. Each test gets a new connection in setUp and wraps it, together with an empty message, in
 * the context. It passes that context and the shared args map to a component's execute. Results
 * are read back from the return value, the message body or the tables. tearDown closes the
 * connection, which discards that database.
 */
package com.brinofen.mkm.atc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MkmAtcTest {
	private Connection conn;
	private HiMessageContext ctx;
	private HiATLParam args;

	@Before
	public void setUp() throws Exception {
		// An unnamed in-memory H2 database belongs to this one connection alone, so every test
		// starts from the tables the script creates and nothing else.
		conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:mkm.sql'");
		ctx = new HiMessageContext(new HiMessage(), new HiDataBaseUtil(conn));
		args = new HiATLParam();
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * Components write their output fields into this body, so tests read their results from here.
	 */
	private HiETF body() {
		return ctx.getCurrentMsg().getETFBody();
	}

	@Test
	public void getSeqNoWritesSuccessivePaddedNumbers() throws Exception {
		args.put("len", "8");
		assertEquals(0, new GetSeqNo().execute(args, ctx));
		// len 8 pads the number with leading zeros to eight digits, and the next call must give
		// the number one higher.
		assertEquals("00000002", body().getChildValue("SEQ_NO"));
		new GetSeqNo().execute(args, ctx);
		assertEquals("00000003", body().getChildValue("SEQ_NO"));
	}

	/** M1's unsettled rows of types 3 and 4 in January sum to 120.75; each other row misses one rule. */
	private void putPeriodRows() throws Exception {
		// Against the first row, the third differs in type, the fourth in the fourth column, the
		// fifth in the third column, the sixth in date and the seventh in merchant.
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
		// Both ends of the period count: the row dated 20260131 is summed, while the one dated
		// 20260201 is not.
		args.put("STL_END_DT", "20260131");
	}

	@Test
	public void getPerdBonSumsTheMerchantsUnsettledRowsOfThePeriod() throws Exception {
		putPeriodRows();
		// 100.50 from the first row plus 20.25 from the second gives 120.75.
		assertEquals("120.75", new GetPerdBon().execute(args, ctx));
	}

	@Test
	public void updatePerdBonClearsThoseRowsOnce() throws Exception {
		putPeriodRows();
		assertEquals(2, new UpdatePerdBon().execute(args, ctx));
		// The first run changes the two matching rows, so the second run must find no row left to
		// change.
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

	private Map savedRow() throws Exception {
		List rows = ctx.getDataBaseUtil().execQuery("SELECT * FROM MKMTCHK");
		// Exactly one row is allowed, so a repeated save has to replace the record rather than add
		// another.
		assertEquals(1, rows.size());
		return (Map) rows.get(0);
	}

	@Test
	public void hiProcessDataSavesTheBodyAndReplacesItsRecord() throws Exception {
		String[] fields = { "TBL_NAME", "T1", "JNL_NO", "J1", "KEY_VAL", "K1", "OPR_STS", "0", "USR_OPR", "U1", "AMT", "5" };
		for (int i = 0; i < fields.length; i += 2) {
			body().setChildValue(fields[i], fields[i + 1]);
		}
		args.put("fld", "DATA");
		assertEquals(1, new HiProcessData().execute(args, ctx));
		Map row = savedRow();
		// The loop stops before the AMT pair, which is checked only inside CNT1.
		for (int i = 0; i < fields.length - 2; i += 2) {
			assertEquals(fields[i + 1], row.get(fields[i]));
		}
		// CNT1 holds the whole body as text, with its nodes placed under a node named by the fld
		// argument.
		assertEquals("<ROOT><DATA><TBL_NAME>T1</TBL_NAME><JNL_NO>J1</JNL_NO><KEY_VAL>K1</KEY_VAL>"
				+ "<OPR_STS>0</OPR_STS><USR_OPR>U1</USR_OPR><AMT>5</AMT></DATA></ROOT>", row.get("CNT1"));
		assertTrue(((String) row.get("CRE_DT")).matches("\\d{8}"));
		assertTrue(((String) row.get("TM_SMP")).matches("\\d{14}"));

		body().setChildValue("JNL_NO", "J2");
		new HiProcessData().execute(args, ctx);
		// Saving again with the same table and key leaves one row, now carrying the new journal
		// number.
		assertEquals("J2", savedRow().get("JNL_NO"));
	}

	@Test
	public void hiProcessDataSplitsALongBodyAt4000Bytes() throws Exception {
		String big = StringUtils.repeat("x", 4500);
		body().setChildValue("BIG", big);
		args.put("fld", "DATA");
		new HiProcessData().execute(args, ctx);
		Map row = savedRow();
		String saved = "<ROOT><DATA><BIG>" + big + "</BIG></DATA></ROOT>";
		assertEquals(saved.substring(0, 4000), row.get("CNT1"));
		// The stored text is 17 + 4500 + 20 = 4537 characters, each one byte, so CNT2 takes the
		// last 537.
		assertEquals(saved.substring(4000), row.get("CNT2"));
	}
}
