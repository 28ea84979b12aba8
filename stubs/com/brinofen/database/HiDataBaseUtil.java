// Stands in for the platform's class: hands its calls on to JDBC.
package com.brinofen.database;

import com.brinofen.exception.HiException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HiDataBaseUtil {
	private final Connection conn;

	public HiDataBaseUtil(Connection conn) {
		this.conn = conn;
	}

	public List execQuery(String sql) throws HiException {
		return execQueryBind(sql, new String[0]);
	}

	public List execQueryBind(String sql, String[] values) throws HiException {
		try (PreparedStatement ps = prepare(sql, Arrays.asList(values));
				ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			List rows = new ArrayList();
			while (rs.next()) {
				HashMap row = new HashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i), rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new HiException(e.getMessage());
		}
	}

	public int execUpdateBind(String sql, List values) throws HiException {
		try (PreparedStatement ps = prepare(sql, values)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new HiException(e.getMessage());
		}
	}

	public int update(String sql, List values) throws HiException {
		return execUpdateBind(sql, values);
	}

	public int insert(String sql, List values) throws HiException {
		return execUpdateBind(sql, values);
	}

	private PreparedStatement prepare(String sql, List values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.size(); i++) {
			ps.setObject(i + 1, values.get(i));
		}
		return ps;
	}
}
