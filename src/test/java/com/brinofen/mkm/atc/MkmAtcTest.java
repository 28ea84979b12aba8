package com.brinofen.mkm.atc;

import static org.junit.Assert.assertEquals;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.sql.Connection;
import java.sql.DriverManager;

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
}
