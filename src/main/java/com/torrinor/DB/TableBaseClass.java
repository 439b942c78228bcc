/*
 * Groups string constants by record kind in seven nested static classes that carry no state or
 * behaviour, giving each field name one shared spelling. Every class except Registration also
 * holds one constant that names the group itself rather than a field. All values are compile-time
 * constants, so Java copies them into the classes that use them, and changing a value requires
 * recompiling those classes.
 */
package com.torrinor.DB;

public class TableBaseClass {
	 /**
	  * Registration has no constant for its own name. Several of its fields come in pairs of a
	  * number and a matching _DATE field, such as DRUG_LICENCE_NO_20 and DRUG_LICENCE_NO_20_DATE.
	  */
	 public static class  Registration
	    {

	        public static final String ID ="id";
	        public static final String FIRST_NAME ="first_name";
	        public static final String LAST_NAME ="last_name";
	        public static final String USER_MOBILE_NO ="user_mobile_no";
	        public static final String PASSWORD ="password";
	        public static final String EMAIL_ID ="emailid";
	        public static final String LANDLINE_NO ="landlineno";
	        public static final String FIRM_NAME ="firm_name";
	        public static final String TYPE ="type";
	        public static final String STATE ="state";
	        public static final String DISTRICT ="district";
	        public static final String VILLAGE ="village";
	        public static final String LONGITUDE ="longitude";
	        public static final String LATITUDE ="latitude";

	        public static final String DOCTOR_REFERENCE_NO ="doctor_reference_no";
	        public static final String DOCTOR_REFERENCE_NO_DATE ="doctor_reference_no_date";
	        public static final String DRUG_LICENCE_NO_20 ="drug_licence_no_20";
	        public static final String DRUG_LICENCE_NO_20_DATE ="drug_licence_no_20_date";
	        /**
	         * Not all values are lower case: TALUKA, SPECIALISATION and QUALIFICATION hold
	         * capitalised text. This matters to any code that compares these names as Java
	         * strings.
	         */
	        public static final String TALUKA ="Taluka";
	        public static final String ADDRESS ="address";
	        public static final String LBT_NO ="lbt_no";
	        public static final String LBT_NO_DATE ="lbt_no_date";
	        public static final String VAT_TIN_NO ="vat_tin_no";
	        public static final String VAT_TIN_NO_DATE ="vat_tin_no_date";
	        public static final String CST_NO ="cst_no";
	        public static final String CST_NO_DATE ="cst_no_date";
	        public static final String PAN_CARD ="pan_card";
	        public static final String PANCARD_DATE ="pan_card_date";
	        public static final String DRUG_LICENCE_NO_21 ="drug_licence_no_21";
	        public static final String DRUG_LICENCE_NO_21_DATE ="drug_licence_no_21_date";
	        public static final String FOOD_LICENCE ="food_licence";
	        public static final String FOOD_LICENCE_DATE ="food_licence_date";
	        public static final String SHOPACT_LICENCE ="shopact_licence";
	        public static final String SHOPACT_LICENCE_DATE ="shopact_licence_date";
	        public static final String SCHEDULE_LICENCE ="schedule_licence";
	        public static final String SCHEDULE_LICENCE_DATE ="schedule_licence_date";
	        public static final String HOMIOPATHIC_LICENCE ="homiopathic_licence";
	        public static final String HOMIOPATHIC_LICENCE_DATE ="homiopathic_licence_date";
	        public static final String PINCODE ="pincode";
	        public static final String REFERENCE_MOBILE_0N ="reference_mobile_no";
	        public static final String REGISTRSTION_DATE ="registration_date";
	        public static final String FIELD1 ="field1";
	        public static final String FIELD2 ="field2";
	        public static final String FIELD3 ="field3";
	        public static final String FIELD4 ="field4";
	        public static final String APP_USER_TYPE ="app_user_type";
	        public static final String SPECIALISATION ="Specialisation";
	        public static final String QUALIFICATION ="Qualification";
	        public static final String CATEGORY ="category";
	        public static final String PASSCODE ="passcode";
	        public static final String FEVOURITE_DOCTOR_MEDICAL ="fevourite_DoctorMedical";
	                 
	        
	    }

	 /**
	  * The group constant Drug_Table has the class's name but holds "Drug_Table_1", so text built
	  * from it refers to Drug_Table_1, not Drug_Table.
	  */
	 public static class  Drug_Table
	    {

	        public static final String Drug_Table ="Drug_Table_1";
	        public static final String medicine_name ="medicine_name";
	        public static final String company_name ="company_name";
	        public static final String DealerRate ="DealerRate";
	        public static final String rate ="rate";
	        public static final String medicine_type ="medicine_type";
	        public static final String strip_quentity ="strip_quentity";
	        /**
	         * Components and contents are numbered pairs, component_1 with content_1 up to
	         * component_3 with content_3, so these constants name three such pairs.
	         */
	        public static final String component_1 ="component_1";
	        public static final String content_1 ="content_1";
	        public static final String component_2 ="component_2";
	        public static final String content_2 ="content_2";
	        public static final String component_3 ="component_3";
	        public static final String content_3 ="content_3";
	        public static final String id ="id";
	    }
	    
	    public static class  Dr_APPOINTMENT
	    {

	        /**
	         * The group constant is DOCTORAPPOINTMENT, without the class's Dr_ prefix and
	         * underscore.
	         */
	        public static final String DOCTORAPPOINTMENT ="DOCTORAPPOINTMENT";
	        public static final String DATE ="Date";
	        public static final String GENDER ="Gender";
	        public static final String DOCTORNAME ="DoctorName";
	        /**
	         * The value, not the constant's name, is what code receives: P_FNAME holds "P_fame"
	         * and P_MOBILENO holds "P_MObile". Search by value when tracing where these names
	         * appear.
	         */
	        public static final String P_FNAME ="P_fame";
	        public static final String P_LNAME ="P_lName";
	        public static final String P_MOBILENO ="P_MObile";
	        public static final String AGE ="age";
	        public static final String PINCODE ="pincode";
	        public static final String PROBLEM ="Problem";
	        public static final String PROBLEM_TYPE ="Problem_type";
	        public static final String ID ="id";
	    }
	    public static class  RETAILER_AND_DOCTOR
	    {

	        public static final String RETAILER_AND_DOCTOR ="RETAILER_AND_DOCTOR";
	        public static final String FIRM_NAME ="FIRM_NAME";
	        /**
	         * Registration, Drug_Table, Dr_APPOINTMENT and DOCTOR_PRESCRIPTION hold a lower-case
	         * "id". ID here and in ADD_PRODUCT holds an upper-case "ID" instead.
	         */
	        public static final String ID ="ID";
	    }
	    public static class  DOCTOR_PRESCRIPTION
	    {

	        public static final String DOCTOR_PRESCRIPTION ="DOCTOR_PRESCRIPTION";
	        public static final String P_ID ="p_id";
	        public static final String PATIENT_NAME ="patientName";
	        public static final String ID ="id";
	        /**
	         * PDATE, DIAGNOSIS and TREATMENT hold "Pdatee", "Diagosis" and "Tratment". Code must
	         * use these exact values, best through the constants, to match.
	         */
	        public static final String PDATE ="Pdatee";
	        public static final String DOSE ="Dose";
	        public static final String DIAGNOSIS ="Diagosis";
	        public static final String TREATMENT ="Tratment";
	    }
	    public static class  ADD_PRODUCT
	    {

	        /**
	         * All names in ADD_PRODUCT are upper case, including the group constant, as are those
	         * in RETAILER_AND_DOCTOR and LICENSE_STATUS.
	         */
	        public static final String ADD_PRODUCT ="ADD_PRODUCT";
	        public static final String PRODUCT_NAME ="PRODUCT_NAME";
	        public static final String DISTRIBUTOR_NAME ="DISTRIBUTOR_NAME";
	        public static final String COMPANY_NAME ="COMPANY_NAME";
	        public static final String MRP_OF_PRODUCT ="MRP_OF_PRODUCT";
	        public static final String PACKADING ="PACKADING";
	        public static final String ID ="ID";
	    }
	    public static class  LICENSE_STATUS
	    {
	        public static final String LICENSE_STATUS ="LICENSE_STATUS";
	        /**
	         * LICENSE_STATUS keys on L_ID rather than an ID constant. LICENCEKEY holds
	         * "LICENSEKEY", spelled with an S.
	         */
	        public static final String L_ID ="L_ID";
	        public static final String LICENCEKEY ="LICENSEKEY";
	        public static final String PHONE_IMEI_NO ="PHONE_IMEI_NO";
	        public static final String TYPE_OF_USE ="TYPE_OF_USE";
	        public static final String FIELD1 ="FIELD1";
	        public static final String WEBSTATUS ="WEBSTATUS";
	         public static final String USER_TYPE ="USER_TYPE";
	    }
}
