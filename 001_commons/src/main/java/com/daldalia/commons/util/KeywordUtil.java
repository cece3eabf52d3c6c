/*
 * Title-cases keyword phrases word by word, but writes fully in uppercase any word found in a
 * shared keyword list, and any word whose letters match a unit list or amount to a single letter.
 * formatKeyword splits a phrase and passes each word to toUpperCaseFirst, which checks it with
 * isSpecialKeyword against the two static arrays. The static block fills the arrays once, and the
 * add methods can grow them at runtime; whatever they add affects every later call.
 */
package com.daldalia.commons.util;

import java.util.Arrays;

public class KeywordUtil {
	private static String[] capitalKeyword;
	private static String[] capitalUnit;
	static {
		// Entries must be separated by exactly a comma and a space, because the string is split on
		// ", ". They are stored in uppercase because lookups compare against the uppercased word.
		capitalKeyword = ("BBQ, ROM, SMPS, PVP, DVD-ROM, TCCA, DV, RJ45, FTA, CFL, "
				+ "AAA, DEHP, DS, MP4, MP3, MP5, HDMI, UV, UHMWPE, DJ, RAM, "
				+ "SAA, SIP, RCCB, FRP, FC, HIP, SIM, GEL, UL, PEX, HID, EPA, "
				+ "ADSL, R/C, EL, TV, GFCI, OTR, CDR, RCBO, DIVX, HPMC, MMC, "
				+ "XLR, CDI, CCTV, A/V, ATMP, PIR, XD, SAW, MCCB, EPDM, DC/DC, "
				+ "FM, ELCB, PP-R, KVM, ACP, ABS, HEPA, DMX, VRLA, FTP, HB, IPC, "
				+ "HGH, PEX-AL-PEX, DMM, NPK, CUB, MLB, EMT, SBR, ODF, STPP, "
				+ "HDPE, ANSI, SHMP, RF, RD, SUV, RC, MPEG4, DVD-RW, RO, PPGI, "
				+ "CISS, ATV, ATX, XFP, AVR, DVR, AV, TIG, STB, AC, PU, AD, AA, "
				+ "PVDF, AB, PP, BCDMH, PS, DHA, LVL, 100CC, UPVC, TM, SFP, ST, "
				+ "SDIC, PMP, PVC-U, SD, CZ, SC, PLC, BOPET, CV, PTFE, DC, CMOS, "
				+ "DIN, DIY, CF, CD, FPCB, CO, TFT, RG6, 125CC, HSS, D-SUB, NFL, "
				+ "VCD, SPD, CO2, SPA, LDPE, UPS, EVDO, CISCO, SFTP, DAP, MB, "
				+ "MIFARE, EEC, CAT5E, EDFA, POS, LNB, 49CC, EDM, MGF, CPE, WPC, "
				+ "PCMCIA, POF, PE-AL-PE, PAP, SLES, 50CC, PPR, RIB, PAC, AC/DC, "
				+ "CMC, MDF, WDM, CATV, VDE, CD-R, EVA, XLPE, PABX, BIDI, BMX, BMW, "
				+ "QCS, DVI, LPG, SSD, DVB, DVD, CNC, FIBC, VSI, PAR30, AM/FM, BNC, "
				+ "PE-RT, PH, CNG, USB, FFC, LAN, PE, PA, IPTV, PC, CDMA, ESL, TPE, "
				+ "NTC, CRT, EAS, FPC, OSB, PCI, NBR, CR-39, UTV, ESD, VGA, MTB, HDTV, "
				+ "MBS, ISO, UTP, BLDC, SLA, PCR, MSG, TPU, NBA, ERW, CSA, A/C, GSM, "
				+ "PBX, ID, RCA, IC, HDD, RCD, PRO, HDF, TPR, PCB, OLED, CWDM, DVDR, IP, "
				+ "IR, PTC, CCFL, LCD, SMD, GRP, DDR, JET, PAR, DOP, BOPP, LCM, PSE, PSP, "
				+ "DOT, FDA, CTP, MCB, FDD, SMT, LNBF, PMMA, VIP, CPP, RFID, PTZ, ECU, MINI,"
				+ " CCA, CPU, T/C, PET, OTDR, CCD, OPP, API, PCBA, DCP, T/R, ECE, EDTA, PTO, "
				+ "ECG, OPC, RTV, GBA, HPL, PDH, B/W, CBN, DVB-S, DVB-T, PDP, B/O, PVA, PVB, "
				+ "LLDPE, TPMS, LED, PVC, GPRS, IPL, HPS, LC, CPET, IQF, PDC, MPP, DVB-C, PDA, "
				+ "GBIC, GPS, NDSL, CBS").split(", ");
		// Yields a one-element array holding "CC", so "125cc" strips down to the letters "CC" and
		// is written as "125CC".
		capitalUnit = "CC".split(", ");
	}

	public static void addCapitalKeyword(String[] capitalKeywords) {
		int length = capitalKeyword.length;
		// Copies the entries into a longer array and appends the new ones after the old, replacing
		// the shared static reference. Duplicates are kept, and a null argument throws
		// NullPointerException.
		capitalKeyword = Arrays.copyOf(capitalKeyword, length + capitalKeywords.length);
		for (int i = 0; i < capitalKeywords.length; i++) {
			capitalKeyword[length + i] = capitalKeywords[i];
		}
	}

	public static void addCapitalUnit(String[] capitalUnits) {
		int length = capitalUnit.length;
		capitalUnit = Arrays.copyOf(capitalUnit, length + capitalUnits.length);
		for (int i = 0; i < capitalUnits.length; i++) {
			capitalUnit[length + i] = capitalUnits[i];
		}
	}

	public static String formatKeyword(String keyword) {
		if (StringUtil.isBlank(keyword))
			return "";
		StringBuilder result = new StringBuilder();
		// Splits on each single whitespace character, so a run of spaces yields empty words. Those
		// format to "" and keep the inner spacing, since trim removes only the outer spaces; "usb
		// cable" keeps its double space in the result.
		String words[] = keyword.split("\\s");
		for (String word : words) {
			result.append(" ").append(toUpperCaseFirst(word));
		}
		return result.toString().trim();
	}

	public static String toUpperCaseFirst(String string) {
		return toUpperCaseFirst(string, true);
	}

	/**
	 * 首字母大写，excludeKeyword 为 true 时特殊关键词整体大写
	 */
	public static String toUpperCaseFirst(String string, boolean excludeKeyword) {
		if (StringUtil.isBlank(string))
			return "";
		if (excludeKeyword && isSpecialKeyword(string)) {
			return string.toUpperCase();
		}
		// Uppercases only the first character and forces the rest to lowercase, so "cABLE" becomes
		// "Cable".
		return (string.charAt(0) + "").toUpperCase() + string.substring(1).toLowerCase();
	}

	private static boolean isSpecialKeyword(String string) {
		String upperCaseString = string.toUpperCase();
		boolean isCapitalKeyword = StringUtil.containsValue(capitalKeyword, upperCaseString);
		// Strips everything but letters before the unit test. A word with exactly one letter
		// counts as special, so "a" becomes "A" and "x2" becomes "X2".
		String letters = upperCaseString.replaceAll("[^a-zA-Z]", "");
		boolean isCapitalUnit = letters.length() == 1 || StringUtil.containsValue(capitalUnit, letters);
		return isCapitalKeyword || isCapitalUnit;
	}
}
