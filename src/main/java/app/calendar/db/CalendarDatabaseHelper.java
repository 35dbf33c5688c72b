/*
 * Creates and upgrades the app's SQLite database through Android's SQLiteOpenHelper. It takes the
 * file name, table names and CREATE TABLE statements from one shared CalendarSchema. onCreate runs
 * the eight CREATE statements in order. onUpgrade passes each table name to resetTable, which
 * drops that table and runs its CREATE statement again. The public static name and column fields
 * expose the same schema values to other code.
 */
package app.calendar.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalendarDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created once at class load, before the static fields below, which read from it in
     * declaration order. The column fields hold the very arrays the schema stores, so writing an
     * element through either changes both.
     */
    public static final CalendarSchema schema = new CalendarSchema();

    public static final String hisabTable = schema.getHisabTable();
    public static final String agendaTable = schema.getAgendaTable();
    public static final String importantTable = schema.getImportantTable();
    public static final String holidayTable = schema.getHolidayTable();
    public static final String countryTable = schema.getCountryTable();
    public static final String rateTable = schema.getRateTable();
    public static final String daysCountTable = schema.getDaysCountTable();
    public static final String locationTable = schema.getLocationTable();

    public static final String[] hisabColumns = schema.getHisabColumns();
    public static final String[] importantColumns = schema.getImportantColumns();
    public static final String[] holidayColumns = schema.getHolidayColumns();
    public static final String[] agendaColumns = schema.getAgendaColumns();
    public static final String[] countryColumns = schema.getCountryColumns();
    public static final String[] rateColumns = schema.getRateColumns();
    public static final String[] daysCountColumns = schema.getDaysCountColumns();
    public static final String[] locationColumns = schema.getLocationColumns();


    public CalendarDatabaseHelper(Context context) {
        // Version 1 with the default cursor factory. SQLiteOpenHelper calls onCreate when the
        // database has no stored version yet, and calls onUpgrade only once this number is raised
        // above the stored version.
        super(context, schema.getDatabaseName(), null, 1);
    }

    // Drops the given table and recreates it from its CREATE statement (nothing if the table is unknown).
    public void resetTable(SQLiteDatabase db, int oldVersion, int newVersion, String tableName) {
        // The drop runs before the name is looked up, so any name passed in is dropped even if no
        // CREATE statement matches it. The name is concatenated into the SQL, so it must be a bare
        // table identifier.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        String sql = "";

        String locationCreateSql = schema.getLocationCreateSql();
        String hisabCreateSql = schema.getHisabCreateSql();
        String agendaCreateSql = schema.getAgendaCreateSql();
        String importantCreateSql = schema.getImportantCreateSql();
        String holidayCreateSql = schema.getHolidayCreateSql();
        String countryCreateSql = schema.getCountryCreateSql();
        String rateCreateSql = schema.getRateCreateSql();
        String daysCountCreateSql = schema.getDaysCountCreateSql();

        // These locals repeat the static fields' values, read fresh from the schema on each call.
        String hisabTable = schema.getHisabTable();
        String agendaTable = schema.getAgendaTable();
        String importantTable = schema.getImportantTable();
        String countryTable = schema.getCountryTable();
        String rateTable = schema.getRateTable();
        String holidayTable = schema.getHolidayTable();
        String locationTable = schema.getLocationTable();
        String daysCountTable = schema.getDaysCountTable();

        // Matching uses exact, case-sensitive equals, so "TBLHISAB" would not match tblHisab.
        if (tableName.equals(hisabTable)) {
            sql = hisabCreateSql;
        } else if (tableName.equals(agendaTable)) {
            sql = agendaCreateSql;
        } else if (tableName.equals(importantTable)) {
            sql = importantCreateSql;
        } else if (tableName.equals(countryTable)) {
            sql = countryCreateSql;
        } else if (tableName.equals(rateTable)) {
            sql = rateCreateSql;
        } else if (tableName.equals(holidayTable)) {
            sql = holidayCreateSql;
        } else if (tableName.equals(locationTable)) {
            sql = locationCreateSql;
        } else if (tableName.equals(daysCountTable)) {
            sql = daysCountCreateSql;
        }

        // A failure here throws SQLException out of onUpgrade after the table has already been
        // dropped.
        executeSql(db, sql);
    }

    public void executeSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String locationCreateSql = schema.getLocationCreateSql();
        String hisabCreateSql = schema.getHisabCreateSql();
        String agendaCreateSql = schema.getAgendaCreateSql();
        String importantCreateSql = schema.getImportantCreateSql();
        String holidayCreateSql = schema.getHolidayCreateSql();
        String countryCreateSql = schema.getCountryCreateSql();
        String rateCreateSql = schema.getRateCreateSql();
        String daysCountCreateSql = schema.getDaysCountCreateSql();

        // execSQL throws on the first failing statement, so the tables after it are not created.
        // The exception is thrown on, so SQLiteOpenHelper rolls back, records no version, and
        // calls onCreate again on the next open.
        try {
            db.execSQL(hisabCreateSql);
            db.execSQL(locationCreateSql);
            db.execSQL(agendaCreateSql);
            db.execSQL(importantCreateSql);
            db.execSQL(holidayCreateSql);
            db.execSQL(countryCreateSql);
            db.execSQL(rateCreateSql);
            db.execSQL(daysCountCreateSql);
        } catch (SQLException e) {
            throw e;
        }

    }


    /**
     * Every upgrade drops and rebuilds all eight tables whatever the old and new versions are, so
     * all stored rows are lost. A table left out of this list would keep its old layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String hisabTable = schema.getHisabTable();
        String agendaTable = schema.getAgendaTable();
        String importantTable = schema.getImportantTable();
        String countryTable = schema.getCountryTable();
        String rateTable = schema.getRateTable();
        String holidayTable = schema.getHolidayTable();
        String locationTable = schema.getLocationTable();
        String daysCountTable = schema.getDaysCountTable();

        // Order does not matter here, because no CREATE statement in the schema declares a foreign
        // key between these tables.
        resetTable(db, oldVersion, newVersion, hisabTable);
        resetTable(db, oldVersion, newVersion, agendaTable);
        resetTable(db, oldVersion, newVersion, importantTable);
        resetTable(db, oldVersion, newVersion, countryTable);
        resetTable(db, oldVersion, newVersion, rateTable);
        resetTable(db, oldVersion, newVersion, holidayTable);
        resetTable(db, oldVersion, newVersion, locationTable);
        resetTable(db, oldVersion, newVersion, daysCountTable);
    }

}
