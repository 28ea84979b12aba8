// Stands in for the platform: runs one component on arguments and a body from the command line.
package com.brinofen.atc;

import com.brinofen.database.HiDataBaseUtil;
import com.brinofen.exception.HiException;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;

public class HiAtcRunner {
	public static void main(String[] argv) throws Exception {
		String url = System.getProperty("db.url",
				"jdbc:h2:./target/mkm;MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:mkm.sql'");
		HiATLParam args = new HiATLParam();
		HiMessage msg = new HiMessage();
		for (int i = 1; i < argv.length; i++) {
			String[] pair = argv[i].split("=", 2);
			if (pair[0].startsWith("body.")) {
				msg.getETFBody().setChildValue(pair[0].substring(5), pair[1]);
			} else {
				args.put(pair[0], pair[1]);
			}
		}
		try (Connection conn = DriverManager.getConnection(url)) {
			Object component = Class.forName(argv[0]).newInstance();
			Object ret = component.getClass()
					.getMethod("execute", HiATLParam.class, HiMessageContext.class)
					.invoke(component, args, new HiMessageContext(msg, new HiDataBaseUtil(conn)));
			System.out.println(ret);
			System.out.println(msg.getETFBody());
		} catch (InvocationTargetException e) {
			if (!(e.getCause() instanceof HiException)) {
				throw e;
			}
			System.out.println(e.getCause().getMessage());
			System.exit(1);
		}
	}
}
