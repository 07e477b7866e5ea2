/*
 * Holds the background images as arrays of drawable resource IDs, one array per category, looked
 * up only by position. addnametoimage picks the array from the stored "cat" value (1 english, 2
 * spain, 3 germeny, 4 italy, 5 other) and the index from the "URL" extra, so reordering entries
 * changes which image an index shows.
 */
package com.mibero;

public class util {

	/**
	 * Germeny has 20 entries, indexes 0 to 19, and skips suffixes 4 and 15, so position and suffix
	 * differ: the default index 11 gives germeny_13.
	 */
	static int[] germeny={

			R.drawable.germeny_1,
			R.drawable.germeny_2,
			R.drawable.germeny_3,
			R.drawable.germeny_5,
			R.drawable.germeny_6,
			R.drawable.germeny_7,
			R.drawable.germeny_8,
			R.drawable.germeny_9,
			R.drawable.germeny_10,
			R.drawable.germeny_11,
			R.drawable.germeny_12,
			R.drawable.germeny_13,
			R.drawable.germeny_14,
			R.drawable.germeny_16,
			R.drawable.germeny_17,
			R.drawable.germeny_18,
			R.drawable.germeny_19,
			R.drawable.germeny_20,
			R.drawable.germeny_21,
			R.drawable.germeny_22

	};

	/**
	 * English has 22 entries, indexes 0 to 21, with suffixes out of order; the default index 16
	 * gives english_9.
	 */
	static int[] english={

			R.drawable.english_1,
			R.drawable.english_12,
			R.drawable.english_23,
			R.drawable.english_34,
			R.drawable.english_45,
			R.drawable.english_56,
			R.drawable.english_67,
			R.drawable.english_75,
			R.drawable.english_76,
			R.drawable.english_2,
			R.drawable.english_3,
			R.drawable.english_4,
			R.drawable.english_5,
			R.drawable.english_6,
			R.drawable.english_7,
			R.drawable.english_8,
			R.drawable.english_9,
			R.drawable.english_10,
			R.drawable.english_11,
			R.drawable.english_13,
			R.drawable.english_14,
			R.drawable.english_15

	};

	/**
	 * Italy has 20 entries, indexes 0 to 19; the default index 13 gives italy_39.
	 */
	static int[] italy={

			R.drawable.italy_24,
			R.drawable.italy_25,
			R.drawable.italy_26,
			R.drawable.italy_28,
			R.drawable.italy_29,
			R.drawable.italy_30,
			R.drawable.italy_31,
			R.drawable.italy_32,
			R.drawable.italy_33,
			R.drawable.italy_35,
			R.drawable.italy_36,
			R.drawable.italy_37,
			R.drawable.italy_38,
			R.drawable.italy_39,
			R.drawable.italy_40,
			R.drawable.italy_41,
			R.drawable.italy_42,
			R.drawable.italy_43,
			R.drawable.italy_44,
			R.drawable.italy_46


	};

	/**
	 * Spain has 14 entries, indexes 0 to 13, with no spain_8; the default index 10 gives spain_12.
	 */
	static int[] spain={


			R.drawable.spain_1,
			R.drawable.spain_2,
			R.drawable.spain_3,
			R.drawable.spain_4,
			R.drawable.spain_5,
			R.drawable.spain_6,
			R.drawable.spain_7,
			R.drawable.spain_9,
			R.drawable.spain_10,
			R.drawable.spain_11,
			R.drawable.spain_12,
			R.drawable.spain_13,
			R.drawable.spain_14,
			R.drawable.spain_15

	};

	/**
	 * Used for category 5, whose default is index 0; choosing this category also clears
	 * moveableText.
	 */
	public static int[] other = {

			R.drawable.savtitre_1,
			R.drawable.savtitre_2,
			R.drawable.savtitre_3,
			R.drawable.savtitre_4,
			R.drawable.savtitre_5,
			R.drawable.savtitre_6,
			R.drawable.savtitre_7,
			R.drawable.savtitre_8,
			R.drawable.savtitre_9,
			R.drawable.savtitre_10,
			R.drawable.savtitre_11,
			R.drawable.savtitre_12,
			R.drawable.savtitre_13,
			R.drawable.savtitre_14,
			R.drawable.savtitre_15,
			R.drawable.savtitre_17,
			R.drawable.savtitre_18,
			R.drawable.savtitre_19,
			R.drawable.savtitre_20,
			R.drawable.savtitre_21,
			R.drawable.savtitre_22,
			R.drawable.savtitre_23,
			R.drawable.savtitre_24,
			R.drawable.savtitre_16,
			R.drawable.other_1,
			R.drawable.other_2,
			R.drawable.other_3,
			R.drawable.other_4,
			R.drawable.other_5,
			R.drawable.other_6,
			R.drawable.other_7,
			R.drawable.other_8,
			R.drawable.other_9,
			R.drawable.other_10,
			R.drawable.other_11,
			R.drawable.other_12,
			R.drawable.other_1,
			R.drawable.other_1
	};

}
