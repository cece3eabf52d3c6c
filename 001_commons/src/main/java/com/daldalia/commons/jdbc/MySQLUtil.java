/*
 * Builds MySQL SQL text: full-text MATCH ... AGAINST clauses with a simple plural-expanding
 * keyword rewrite, INSERT and UPDATE statements with ? placeholders for prepared statements, and
 * LIMIT-based paging queries, plus 0/1 boolean conversions. Table, field, where and sort fragments
 * are inserted verbatim; only the AGAINST text goes through escapeLiteral.
 */
package com.daldalia.commons.jdbc;

import com.daldalia.commons.page.Page;
import com.daldalia.commons.page.PageFactory;
import com.daldalia.commons.util.StringUtil;

public class MySQLUtil {
	/**
	 * Checked in this order and the first match wins, so "boxes" stems to "box" rather than
	 * "boxe".
	 */
	private static String[] suffixArray = new String[]{"ies","es","s"};
	public static String getAgainstKeyword(String text){
		text = StringUtil.removeChar(text, '\'').trim().toLowerCase();
		String[] words = text.split("\\s+");
		StringBuilder buffer = new StringBuilder();
		// One word is paired with its plural or singular: "pen" becomes "pen pens" and "pens"
		// becomes "pens pen".
		if(words.length<2){
			if(!text.endsWith("s")){
				buffer.append(text).append(" ").append(text).append("s");
			}else{
				buffer.append(text).append(" ").append(text.substring(0,text.length()-1));
			}
		}else{
			for(String w:words){
				buffer.append("+");
				String stem = "";
				for(String suffix:suffixArray){
					// "balls pen" becomes "+(balls ball) +pen*": a word with a suffix is required
					// in either form, and a word without one is required as a prefix.
					if(w.endsWith(suffix)){
						stem = w.substring(0,w.length()-suffix.length());
						break;
					}
				}
				if(!stem.equals("")){
					buffer.append("(").append(w).append(" ").append(stem).append(") ");
				}else{
					buffer.append(w).append("* ");
				}
			}
			// Drops the trailing space left by the last word.
			buffer.deleteCharAt(buffer.length()-1);
		}
		return buffer.toString();
	}
	/**
	 * create Insert SQL
	 * @param table
	 * @param fields
	 * @return
	 */
	public static String createInsertSQL(String table,String fields){
		StringBuilder sql = new StringBuilder();
		// One placeholder per comma-separated field: ("Account", "id,name,date") gives "insert
		// into Account(id,name,date) values(?,?,?)".
		int num = fields.split(",").length;
		sql.append("insert into ");
		sql.append(table);
		sql.append("(");
		sql.append(fields);
		sql.append(") values(");
		for(int i=0;i<num;i++){
			sql.append("?,");
		}
		// Removes the trailing comma from the placeholder list.
		sql.deleteCharAt(sql.length()-1);
		sql.append(")");
		return sql.toString();
	}
	/**
	 * "update table set col1=?,col2=? where id=?"
	 * @param table
	 * @param fields
	 * @param where
	 * @return
	 */
	public static String createUpdateSQL(String table,String fields,String where){
		StringBuilder sql = new StringBuilder();
		String[] fieldArray = fields.split(",");
		String[] whereArray = where.split(",");
		sql.append("update ");
		sql.append(table);
		sql.append(" set ");
		for(int i=0;i<fieldArray.length;i++){
			sql.append(fieldArray[i]);
			sql.append("=?,");
		}
		sql.deleteCharAt(sql.length()-1);
		sql.append(" where ");
		for(int i=0;i<whereArray.length;i++){
			sql.append(whereArray[i]);
			sql.append("=? && ");
		}
		// Removes "&&" and the space before it but keeps the final space, so ("Account",
		// "id,name,date", "id,name") gives "update Account set id=?,name=?,date=? where id=? &&
		// name=? ".
		sql.delete(sql.length()-4, sql.length()-1);
		return sql.toString();
	}
	/**
	 * 生成分页SQL
	 * @param page
	 * @param fields
	 * @param from
	 * @param where
	 * @param sort
	 * @return
	 */
	public static String createPagSQL(Page page,String fields,String from,String where,String sort){
		StringBuilder sql = new StringBuilder();
		sql.append("select ");
		sql.append(fields);
		sql.append(" from ");
		sql.append(from);
		// An empty where is skipped; otherwise it must carry its own "where" keyword, as in main.
		if(!where.equals("")){
			sql.append(" ");
			sql.append(where);
		}
		sql.append(" order by ");
		sql.append(sort);
		// MySQL "limit offset,count" form, taking the offset from page.getStartRow() and the count
		// from page.getPageSize().
		sql.append(" limit ");
		sql.append(page.getStartRow());
		sql.append(",");
		sql.append(page.getPageSize());
	
		return sql.toString();
	}
	public static boolean toBoolean(int i){
		// Only 1 maps to true; 2 or -1 give false.
		return i==1;
	}
	public static int toInt(boolean b){
		return b?1:0;
	}
	/**
	 * MySQL全文搜索
	 * FULLTEXT(col1,col2,...)
	 * MATCH(col1,col2,...) AGAINST(expr [IN BOOLEAN MODE])
	 * @param fields
	 * @param text
	 * @param booleanMode
	 * @return
	 */
	public static String match(String fields,String text,boolean booleanMode){
		String str = "";
		if(booleanMode){
			// ("title", "pen", true) gives "match(title) against('pen pens' in boolean mode)".
			str = "match("+fields+") against('"+ escapeLiteral(MySQLUtil.getAgainstKeyword(text)) +"' in boolean mode)";
		}else{
			str = "match("+fields+") against('"+ escapeLiteral(StringUtil.filterSearchText(text)) +"')";
		}
		return str;
	}
	
	private static String escapeLiteral(String value){
		if(value == null){
			return "";
		}
		// Backslashes are doubled and single quotes doubled, so O'Brien becomes O''Brien and stays
		// inside the quoted literal; null becomes "".
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Prints sample keyword rewrites and the paging, update and insert SQL built for the table
	 * "Account".
	 */
	public static void main(String args[]){
		System.out.println(" balls pen --> "+getAgainstKeyword("balls pen"));
		System.out.println("  ball pen --> "+getAgainstKeyword("ball pen"));
		System.out.println("      pens --> "+getAgainstKeyword("pens"));
		System.out.println("       pen --> "+getAgainstKeyword("pen"));
		
		Page page = PageFactory.createPage(5, 1, 100);
		String fields = "id,name,date";
		String from = "Account";
		String where = "where id=1 && name='2'";
		String sort = "id desc";
		String pagSql = MySQLUtil.createPagSQL(page, fields, from, where, sort);
		String updateSql = MySQLUtil.createUpdateSQL("Account", "id,name,date", "id,name");
		String insertSql = MySQLUtil.createInsertSQL("Account", "id,name,date");
		System.out.println("pagSql="+pagSql);
		System.out.println("updateSql="+updateSql);
		System.out.println("insertSql="+insertSql);
	}
}
