package com.pelvovex.muntakhabHadis;

/**
 * Names of the per-language tables.
 */
public class DataTables {
    // English Table.
    public static final String eng = "en_english";

    // Banglish Table.
    public static final String bnglish = "en_banglish";

    // Bangla Table.
    public static final String bng = "bn_bangla";
}
