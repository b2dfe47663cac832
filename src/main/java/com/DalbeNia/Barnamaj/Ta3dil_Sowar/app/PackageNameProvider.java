package com.DalbeNia.Barnamaj.Ta3dil_Sowar.app;

/**
 * Holds a 42-character name as 42 one-character strings, part0 through part41, each with its own
 * getter. The getters are declared out of numeric order (25 to 41 first, 0 to 24 after getExpectedPackageName);
 * only the index in each name matters.
 */
public class PackageNameProvider {

    private String part0;
    private String part1;
    private String part2;
    private String part3;
    private String part4;
    private String part5;
    private String part6;
    private String part7;
    private String part8;
    private String part9;
    private String part10;
    private String part11;
    private String part12;
    private String part13;
    private String part14;
    private String part15;
    private String part16;
    private String part17;
    private String part18;
    private String part19;
    private String part20;
    private String part21;
    private String part22;
    private String part23;
    private String part24;
    private String part25;
    private String part26;
    private String part27;
    private String part28;
    private String part29;
    private String part30;
    private String part31;
    private String part32;
    private String part33;
    private String part34;
    private String part35;
    private String part36;
    private String part37;
    private String part38;
    private String part39;
    private String part40;
    private String part41;

    /**
     * Set only by getExpectedPackageName and, being private and unread here, never read at all; each call
     * overwrites it with a fresh concatenation.
     */
    private String builtName;

    public PackageNameProvider() {

        // Index order is character order in the result. Dots sit at parts 3, 20 and 29, splitting
        // it into "com" (0–2), "DalbeNia" (4–19), "Barnamaj" (21–28) and "Ta3dil_Sowar"
        // (30–41). Inserting, removing or swapping an assignment changes what getExpectedPackageName returns.
        part0 = "c";
        part1 = "o";
        part2 = "m";
        part3 = ".";
        part4 = "S";
        part5 = "m";
        part6 = "a";
        part7 = "r";
        part8 = "t";
        part9 = "_";
        part10 = "S";
        part11 = "t";
        part12 = "u";
        part13 = "d";
        part14 = "i";
        part15 = "o";
        part16 = "_";
        part17 = "S";
        part18 = "m";
        part19 = "d";
        part20 = ".";
        part21 = "B";
        part22 = "a";
        part23 = "r";
        part24 = "n";
        part25 = "a";
        part26 = "m";
        part27 = "a";
        part28 = "j";
        part29 = ".";
        part30 = "T";
        part31 = "a";
        part32 = "3";
        part33 = "d";
        part34 = "i";
        part35 = "l";
        part36 = "_";
        part37 = "S";
        part38 = "o";
        part39 = "w";
        part40 = "a";
        part41 = "r";
    }

    public String getPart25() {
        return part25;
    }
    public String getPart26() {
        return part26;
    }
    public String getPart27() {
        return part27;
    }
    public String getPart28() {
        return part28;
    }
    public String getPart29() {
        return part29;
    }
    public String getPart30() {
        return part30;
    }
    public String getPart31() {
        return part31;
    }
    public String getPart32() {
        return part32;
    }
    public String getPart33() {
        return part33;
    }
    public String getPart34() {
        return part34;
    }
    public String getPart35() {
        return part35;
    }
    public String getPart36() {
        return part36;
    }
    public String getPart37() {
        return part37;
    }
    public String getPart38() {
        return part38;
    }
    public String getPart39() {
        return part39;
    }
    public String getPart40() {
        return part40;
    }
    public String getPart41() {
        return part41;
    }

    // Assembles the application package name one character at a time.
    public String getExpectedPackageName() {
        // Joins all 42 getters in index order. With the constructor's values this yields
        // "com.DalbeNia.Barnamaj.Ta3dil_Sowar", the package declared above without its
        // final ".app" segment. Skipping or repeating a getter changes both the length and the
        // content. A null part would not fail here; string concatenation would insert the text
        // "null" instead.
        return builtName = getPart0() + getPart1() + getPart2() + getPart3() + getPart4() + getPart5() + getPart6() + getPart7()
                + getPart8() + getPart9() + getPart10() + getPart11() + getPart12() + getPart13()
                + getPart14() + getPart15() + getPart16() + getPart17()
                + getPart18() + getPart19() + getPart20() + getPart21() + getPart22() + getPart23()
                + getPart24() + getPart25() + getPart26() + getPart27() + getPart28() + getPart29()
                + getPart30() + getPart31() + getPart32() + getPart33() + getPart34() + getPart35()
                + getPart36() + getPart37() + getPart38() + getPart39() + getPart40() + getPart41();
    }

    public String getPart0() {
        return part0;
    }

    public String getPart1() {
        return part1;
    }

    public String getPart2() {
        return part2;
    }

    public String getPart3() {
        return part3;
    }

    public String getPart4() {
        return part4;
    }

    public String getPart5() {
        return part5;
    }

    public String getPart6() {
        return part6;
    }

    public String getPart7() {
        return part7;
    }

    public String getPart8() {
        return part8;
    }

    public String getPart9() {
        return part9;
    }

    public String getPart10() {
        return part10;
    }

    public String getPart11() {
        return part11;
    }

    public String getPart12() {
        return part12;
    }

    public String getPart13() {
        return part13;
    }

    public String getPart14() {
        return part14;
    }

    public String getPart15() {
        return part15;
    }

    public String getPart16() {
        return part16;
    }

    public String getPart17() {
        return part17;
    }

    public String getPart18() {
        return part18;
    }

    public String getPart19() {
        return part19;
    }

    public String getPart20() {
        return part20;
    }

    public String getPart21() {
        return part21;
    }

    public String getPart22() {
        return part22;
    }

    public String getPart23() {
        return part23;
    }

    public String getPart24() {
        return part24;
    }
}
