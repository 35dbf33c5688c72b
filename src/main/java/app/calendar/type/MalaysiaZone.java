/*
 * Lists the Malaysian zones with the number stored for each; the ids run from 0 to 16 in
 * declaration order and so equal the ordinals.
 */
package app.calendar.type;

/**
 * The Malaysian zone. getId is the index LocationPreferences stores under "malaysiaRegion";
 * GENERAL (0) means no zone.
 */
public enum MalaysiaZone {

    GENERAL(0), JOHOR(1), KEDAH(2), KELANTAN(3), MELAKA(4), NEGERI_SEMBILAN(5), PAHANG(6),
    PERAK(7), PERLIS(8), PENANG(9), SELANGOR(10), TERENGGANU(11), PUTRAJAYA(12),
    KUALA_LUMPUR(13), SABAH(14), SARAWAK(15), LABUAN(16);

    private final int id;

    MalaysiaZone(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
