/*
 * Holds fixed specialisation codes, each a numeric value from 0 to 11 paired with a display label.
 */
package com.priletec.constantValues;

public class ConstantValues {

    /**
     * Each _VALUE int pairs with the String of the same name. The numbers run 0 to 11 with no
     * gaps, so a new entry would take 12.
     */
    public static class SpecialisationList {
        public static final int ALLOPATHIC_VALUE = 0;
        public static final String ALLOPATHIC = "Allopathic";
        public static final int HOMOPATHIC_VALUE = 1;
        public static final String HOMOPATHIC = "Homopathic";
        public static final int AYURVEDIC_VALUE = 2;
        public static final String AYURVEDIC = "Ayurvedic";
        public static final int ALLOPATHIC_AND_HOMOPATHIC_VALUE = 3;

        /**
         * This label and the next combined one end with a space, so exact string comparisons
         * against them must include it.
         */
        public static final String ALLOPATHIC_AND_HOMOPATHIC = "Allopathic And Homopathic ";
        public static final int ALLOPATHIC_HOMOPATHIC_AND_AYURVEDIC_VALUE = 4;
        public static final String ALLOPATHIC_HOMOPATHIC_AND_AYURVEDIC = "Allopathic,Homopathic And Ayurvedic ";
        public static final int UNINI_VALUE = 5;
        public static final String UNINI = "Unini";
        public static final int GENERAL_OPD_VALUE = 6;
        public static final String GENERAL_OPD = "General OPD";
        public static final int HEART_SPECIALIST_VALUE = 7;
        public static final String HEART_SPECIALIST = "Heart Specialist";
        public static final int EYE_SPECIALIST_VALUE = 8;
        public static final String EYE_SPECIALIST = "Eye Specialist";
        /**
         * From here on, the label is declared before its number; the pairing is by name, not by
         * order.
         */
        public static final String ENT_SPECIALIST = "ENT Specialist";
        public static final int ENT_SPECIALIST_VALUE = 9;
        public static final String STOMACH_SPECIALIST = "Stomach Specialist";
        public static final int STOMACH_SPECIALIST_VALUE = 10;
        public static final String CHILD_SPECIALIST = "Child Specialist";
        public static final int CHILD_SPECIALIST_VALUE = 11;
    }


}
