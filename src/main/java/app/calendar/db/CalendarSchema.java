/*
 * Holds the database file name and, for each of eight tables, its name, its column-name array and
 * its CREATE TABLE statement. The constructor sets the names first, then the column arrays, then
 * builds each statement by concatenating the table name with columns picked by array index. The
 * statements therefore reflect whatever the arrays held at that moment. The getters and setters
 * only read and replace the stored references, and nothing rebuilds a statement afterwards.
 * CalendarDatabaseHelper keeps one instance and reads every value from it.
 */
package app.calendar.db;

public class CalendarSchema {
    
    /**
     * Assigned only inside getDatabaseName.
     */
    private String dbName;
    
    private String hisabCreateSql;
    private String hisabTable;
    private String[] hisabColumns;

    private String holidayCreateSql;
    private String holidayTable;
    private String[] holidayColumns;

    private String importantCreateSql;
    private String importantTable;
    private String[] importantColumns;

    private String agendaCreateSql;
    private String agendaTable;
    private String[] agendaColumns;

    private String countryCreateSql;
    private String countryTable;
    private String[] countryColumns;

    private String rateCreateSql;
    private String rateTable;
    private String[] rateColumns;

    private String locationCreateSql;
    private String locationTable;
    private String[] locationColumns;

    private String daysCountCreateSql;
    private String daysCountTable;
    private String[] daysCountColumns;


    public CalendarSchema() {

        // Names come first because each CREATE statement below reads its table name through a
        // getter. Building a statement before its setter would concatenate null and give SQL such
        // as "CREATE TABLE IF NOT EXISTS null (...".
        setHisabTable("tblHisab");
        setLocationTable("tblLocation");
        setImportantTable("tblImportant");
        setHolidayTable("tblHoliday");
        setAgendaTable("tblAgenda");
        setCountryTable("tblCountry");
        setRateTable("tblRate");
        setDaysCountTable("tblDaysCount");

        // Each local array is stored by reference and then indexed when building the SQL, so the
        // element order here fixes which column receives which type.
        String[] hisabColumns = {"strMasehiDate", "strHijriDate"};
        setHisabColumns(hisabColumns);

        // Indices 0 to 6; every one except 4, strHolidayInfo, is part of the primary key built
        // below.
        String[] holidayColumns = {
                "strMasehiDate",
                "strHijriDate",
                "intId",
                "intType",
                "strHolidayInfo",
                "intCountry",
                "intRegion"
        };
        setHolidayColumns(holidayColumns);

        String[] importantColumns = {"strMasehiDate", "strImportantDay", "strImportantDetil"};
        setImportantColumns(importantColumns);

        // idRate is this table's key; rateColumns below uses the same name and the same VARCHAR(4)
        // type.
        String[] countryColumns = {"idRate", "countryName"};
        setCountryColumns(countryColumns);

        String[] rateColumns = {
                "idRate",
                "lngDateTime",
                "dblValue",
                "dblSell",
                "dblBuy",
                "idBank"
        };
        setRateColumns(rateColumns);

        String[] agendaColumns = {
                "intDate",
                "intReminder",
                "strAgenda",
                "intIcon",
                "intColor",
                "strPathAgenda",
                "strPathReminder"
        };
        setAgendaColumns(agendaColumns);

        String[] locationColumns = {
                "strKodeDaerah",
                "strNamaDaerah",
                "dblLintang",
                "dblBujur",
                "dblTimezone",
                "idContry"
        };
        setLocationColumns(locationColumns);

        String[] daysCountColumns = {
                "intType",
                "intYear",
                "intMonth",
                "intDays"
        };
        setDaysCountColumns(daysCountColumns);


        // All eight statements use CREATE TABLE IF NOT EXISTS, so running one against a table that
        // already exists leaves it and its rows untouched instead of failing.
        setDaysCountCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getDaysCountTable() + " (" +
                        daysCountColumns[0] + " INT , " +
                        daysCountColumns[1] + " INT , " +
                        daysCountColumns[2] + " INT , " +
                        daysCountColumns[3] + " INT );");

        // Built string: "CREATE TABLE IF NOT EXISTS tblHisab (strMasehiDate VARCHAR(10) PRIMARY
        // KEY NOT NULL, strHijriDate VARCHAR(10));". This gives one row per strMasehiDate value.
        setHisabCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getHisabTable() + " (" +
                        hisabColumns[0] + " VARCHAR(10) PRIMARY KEY NOT NULL, " +
                        hisabColumns[1] + " VARCHAR(10));");

        // Composite key over six columns, so rows that differ only in strHolidayInfo conflict.
        // These key columns have no NOT NULL, and SQLite allows NULL in a non-INTEGER primary key
        // column.
        setHolidayCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getHolidayTable() + " (" +
                        holidayColumns[0] + " VARCHAR(10) , " +
                        holidayColumns[1] + " VARCHAR(10) , " +
                        holidayColumns[2] + " BIGINT , " +
                        holidayColumns[3] + " INT , " +
                        holidayColumns[4] + " VARCHAR(100) , " +
                        holidayColumns[5] + " INT , " +
                        holidayColumns[6] + " INT , " +
                        "PRIMARY KEY (" +
                                holidayColumns[0] + ", " +
                                holidayColumns[1] + ", " +
                                holidayColumns[2] + ", " +
                                holidayColumns[3] + ", " +
                                holidayColumns[5] + ", " +
                                holidayColumns[6] + "));");

        // No primary key, so the same strMasehiDate may appear in many rows. SQLite does not
        // enforce VARCHAR lengths, so 200 and 500 do not limit the stored text.
        setImportantCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getImportantTable() + " (" +
                        importantColumns[0] + " VARCHAR(10), " +
                        importantColumns[1] + " VARCHAR(200), " +
                        importantColumns[2] + " VARCHAR(500));");

        // intDate is the key, allowing one agenda row per intDate value.
        setAgendaCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getAgendaTable() + " (" +
                        agendaColumns[0] + " BIGINT PRIMARY KEY NOT NULL, " +
                        agendaColumns[1] + " BIGINT, " +
                        agendaColumns[2] + " TEXT, " +
                        agendaColumns[3] + " INT, " +
                        agendaColumns[4] + " INT, " +
                        agendaColumns[5] + " VARCHAR(300), " +
                        agendaColumns[6] + " VARCHAR(300));");

        setCountryCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getCountryTable() + " (" +
                        countryColumns[0] + " VARCHAR(4) PRIMARY KEY NOT NULL, " +
                        countryColumns[1] + " VARCHAR(100));");

        // No key or uniqueness constraint, so repeated rates for the same idRate and time are all
        // kept.
        setRateCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getRateTable() + " (" +
                        rateColumns[0] + " VARCHAR(4), " +
                        rateColumns[1] + " BIGINT, " +
                        rateColumns[2] + " DOUBLE, " +
                        rateColumns[3] + " DOUBLE, " +
                        rateColumns[4] + " DOUBLE, " +
                        rateColumns[5] + " INT);");

        // strKodeDaerah is the key, allowing one row per code.
        setLocationCreateSql(
                "CREATE TABLE IF NOT EXISTS " + getLocationTable() + " (" +
                        locationColumns[0] + " VARCHAR(20) PRIMARY KEY NOT NULL, " +
                        locationColumns[1] + " VARCHAR(100), " +
                        locationColumns[2] + " DOUBLE, " +
                        locationColumns[3] + " DOUBLE, " +
                        locationColumns[4] + " DOUBLE, " +
                        locationColumns[5] + " INT);");

    }


    public String getHisabCreateSql() {
        return hisabCreateSql;
    }

    /**
     * Replacing a statement after construction only changes what later getHisabCreateSql calls
     * return; onCreate and resetTable read statements when they run.
     */
    public void setHisabCreateSql(String hisabCreateSql) {
        this.hisabCreateSql = hisabCreateSql;
    }

    /**
     * The array is stored as given, not copied, and setting it does not rebuild hisabCreateSql.
     */
    public void setHisabColumns(String[] hisabColumns) {
        this.hisabColumns = hisabColumns;
    }

    /**
     * Sets the same name on every call. CalendarDatabaseHelper passes it to SQLiteOpenHelper as
     * the file name, so changing it points the app at a different, new database file.
     */
    public String getDatabaseName() {
        dbName = "dbNewDalbetorCalendar.db";
        return dbName;
    }
    

    /**
     * Changing a table name after construction does not update its CREATE statement, which keeps
     * the name it was built with.
     */
    public void setHisabTable(String hisabTable) {
        this.hisabTable = hisabTable;
    }

    public void setHolidayColumns(String[] holidayColumns) {
        this.holidayColumns = holidayColumns;
    }

    public void setHolidayCreateSql(String holidayCreateSql) {
        this.holidayCreateSql = holidayCreateSql;
    }

    public void setImportantColumns(String[] importantColumns) {
        this.importantColumns = importantColumns;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes what every other reader
     * sees.
     */
    public String[] getHisabColumns() {
        return hisabColumns;
    }

    public String getHisabTable() {
        return hisabTable;
    }

    public void setHolidayTable(String holidayTable) {
        this.holidayTable = holidayTable;
    }

    public void setAgendaColumns(String[] agendaColumns) {
        this.agendaColumns = agendaColumns;
    }

    public String getHolidayCreateSql() {
        return holidayCreateSql;
    }

    public void setImportantCreateSql(String importantCreateSql) {
        this.importantCreateSql = importantCreateSql;
    }

    public void setCountryColumns(String[] countryColumns) {
        this.countryColumns = countryColumns;
    }

    public String getHolidayTable() {
        return holidayTable;
    }

    public void setImportantTable(String importantTable) {
        this.importantTable = importantTable;
    }

    public void setRateColumns(String[] rateColumns) {
        this.rateColumns = rateColumns;
    }

    public void setAgendaCreateSql(String agendaCreateSql) {
        this.agendaCreateSql = agendaCreateSql;
    }

    public void setLocationColumns(String[] locationColumns) {
        this.locationColumns = locationColumns;
    }

    public String[] getHolidayColumns() {
        return holidayColumns;
    }

    public String getImportantCreateSql() {
        return importantCreateSql;
    }

    public void setCountryCreateSql(String countryCreateSql) {
        this.countryCreateSql = countryCreateSql;
    }

    public void setDaysCountColumns(String[] daysCountColumns) {
        this.daysCountColumns = daysCountColumns;
    }

    public String getImportantTable() {
        return importantTable;
    }

    public void setRateCreateSql(String rateCreateSql) {
        this.rateCreateSql = rateCreateSql;
    }

    public void setAgendaTable(String agendaTable) {
        this.agendaTable = agendaTable;
    }

    public String[] getImportantColumns() {
        return importantColumns;
    }

    public String getAgendaCreateSql() {
        return agendaCreateSql;
    }

    public void setCountryTable(String countryTable) {
        this.countryTable = countryTable;
    }

    public String getCountryCreateSql() {
        return countryCreateSql;
    }

    public void setRateTable(String rateTable) {
        this.rateTable = rateTable;
    }

    public String getRateCreateSql() {
        return rateCreateSql;
    }

    public void setLocationCreateSql(String locationCreateSql) {
        this.locationCreateSql = locationCreateSql;
    }

    public String getAgendaTable() {
        return agendaTable;
    }

    public void setLocationTable(String locationTable) {
        this.locationTable = locationTable;
    }

    public String getCountryTable() {
        return countryTable;
    }

    public void setDaysCountCreateSql(String daysCountCreateSql) {
        this.daysCountCreateSql = daysCountCreateSql;
    }

    public String getRateTable() {
        return rateTable;
    }

    /**
     * Set once by the constructor, before setDaysCountCreateSql builds the statement from it.
     */
    public void setDaysCountTable(String daysCountTable) {
        this.daysCountTable = daysCountTable;
    }

    public String[] getAgendaColumns() {
        return agendaColumns;
    }

    public String[] getCountryColumns() {
        return countryColumns;
    }

    public String[] getRateColumns() {
        return rateColumns;
    }

    public String getLocationCreateSql() {
        return locationCreateSql;
    }

    public String getLocationTable() {
        return locationTable;
    }

    public String[] getLocationColumns() {
        return locationColumns;
    }

    public String getDaysCountCreateSql() {
        return daysCountCreateSql;
    }

    /**
     * CalendarDatabaseHelper copies this into a static field at its class load, so a later
     * setDaysCountTable on the shared schema is not seen there. resetTable and onUpgrade do see
     * it, because they call this getter each time.
     */
    public String getDaysCountTable() {
        return daysCountTable;
    }

    public String[] getDaysCountColumns() {
        return daysCountColumns;
    }
}
