/*
 * Maps integer content codes to the page image, folder, text label and background colour that show
 * them, and turns a folder description into a list of files to fetch and where to put them. The
 * instance initializer fills one SparseArray from hard-coded tables, section by section. For each
 * folder it builds one FolderInfo, then FileInfo objects that many codes share, registered either
 * code by code or as inclusive start/end pairs. getFileInfo, getFolderName and getBackgroundColor
 * read that map, and getFilePaths expands a FolderInfo's image names and codes into DownloadInfo
 * pairs. The remaining methods resolve paths under Cache.getBaseDir to test for, decode, address
 * or delete the stored files.
 */
package kr.co.quametor.android.spenglish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FileProvider {
	/**
	 * Filled by the instance initializer, and no method shown here changes it afterwards. A later
	 * put for the same key replaces the earlier value, so the order of the initializer's blocks
	 * decides which FileInfo a code registered twice ends up with. For example, codes 44878–44882
	 * are put under SongChant first and later replaced by the Sticker/s07 entries.
	 */
	private SparseArray<FileInfo> mFileInfos = new SparseArray<FileInfo>();

	/**
	 * Returns null for any code the initializer did not register. Every code mapped to one page
	 * returns the same FileInfo instance, so a change made through one code is seen through all of
	 * them.
	 */
	public FileInfo getFileInfo(int code) {
		return mFileInfos.get(code);
	}

	/**
	 * Gives the folder path relative to the base directory, such as "Story/b01", or null when the
	 * code is not registered.
	 */
	public String getFolderName(int code) {
		FileInfo fileInfo = mFileInfos.get(code);

		return (fileInfo == null) ? null : fileInfo.folderInfo.folderName;
	}

	/**
	 * Returns the ARGB colour stored for the code's page, or 0 when the code is unknown. 0 equals
	 * Color.TRANSPARENT, which the PhonicsAlphabet/b00 entries also store, so those two cases give
	 * the same value.
	 */
	public int getBackgroundColor(int code) {
		FileInfo fileInfo = mFileInfos.get(code);

		return (fileInfo == null) ? 0 : fileInfo.bgColor;
	}

	/**
	 * Builds a new list on each call, and a null folderInfo gives an empty list. Image entries
	 * come first, then two sound entries (en, then ko) for each single code, then two for each
	 * code inside each range, in table order. Codes are neither merged nor deduplicated, so a code
	 * listed twice, or lying inside two overlapping pairs, yields repeated entries.
	 */
	public ArrayList<DownloadInfo> getFilePaths(FolderInfo folderInfo) {
		ArrayList<DownloadInfo> downloadInfos = new ArrayList<FileProvider.DownloadInfo>();

		if (folderInfo != null) {
			String folderName = folderInfo.folderName;

			String[] imageNames = folderInfo.imageNames;

			if (imageNames != null) {
				for (String imageName : imageNames) {
					if (imageName != null) {
						// For images the source and target are the same relative path: folder
						// "Story/b01" and name "p00" give "Story/b01/p00.png". Null slots, such as
						// the empty first slot of several Notebook image lists, are skipped by the
						// check above.
						String path = folderName + "/" + imageName + ".png";

						downloadInfos.add(new DownloadInfo(path, path));
					}
				}
			}

			int[][] oneCodes = folderInfo.oneCodes;

			if (oneCodes != null) {
				int len1 = oneCodes.length;
				for (int i = 0; i < len1; i++) {
					// Each row must be non-null, because its length is read without a check; an
					// empty row adds nothing.
					int len2 = oneCodes[i].length;
					for (int j = 0; j < len2; j++) {
						// %05d zero-pads the code to five digits. Code 940 becomes "00940.mp3",
						// which is fetched from "Sound/en/00940.mp3" and stored as the folder name
						// plus "/en-00940.mp3", and then the same again for ko. Codes of five or
						// more digits are written as they are.
						String path = String.format("%05d.mp3", oneCodes[i][j]);

						downloadInfos.add(new DownloadInfo("Sound/en/" + path,
								folderName + "/en-" + path));
						downloadInfos.add(new DownloadInfo("Sound/ko/" + path,
								folderName + "/ko-" + path));
					}
				}
			}

			int[][] rangeCodes = folderInfo.rangeCodes;

			if (rangeCodes != null) {
				int len1 = rangeCodes.length;
				for (int i = 0; i < len1; i++) {
					int len2 = rangeCodes[i].length;
					// Rows hold start/end pairs, so every row needs an even length. j + 1 is read
					// without a check, so an odd length throws ArrayIndexOutOfBoundsException.
					for (int j = 0; j < len2; j += 2) {
						int start = rangeCodes[i][j];
						int end = rangeCodes[i][j + 1];

						// Both ends are inclusive. The pair {40805, 40809} gives 5 codes and
						// therefore 10 entries, and a pair whose start is greater than its end
						// adds nothing.
						for (int k = start; k <= end; k++) {
							String path = String.format("%05d.mp3", k);

							downloadInfos.add(new DownloadInfo("Sound/en/"
									+ path, folderName + "/en-" + path));
							downloadInfos.add(new DownloadInfo("Sound/ko/"
									+ path, folderName + "/ko-" + path));
						}
					}
				}
			}
		}

		return downloadInfos;
	}

	/**
	 * Reports only whether the folder path exists, not whether the files inside are all present.
	 * Returns false when Cache.getBaseDir returns null.
	 */
	public boolean exist(Context context, String folderName) {
		File baseDir = Cache.getBaseDir(context);

		if (baseDir == null) {
			return false;
		}

		File folder = new File(baseDir, folderName);

		return folder.exists();
	}

	/**
	 * fileName must include its extension, since getFilePaths stores images with ".png" added.
	 * Returns null when there is no base directory, or when decodeFile cannot open or decode the
	 * file.
	 */
	public Bitmap getBitmap(Context context, String folderName, String fileName) {
		File baseDir = Cache.getBaseDir(context);

		if (baseDir == null) {
			return null;
		}

		File file = new File(baseDir, folderName + "/" + fileName);

		return decodeFile(file);
	}

	/**
	 * Builds a file URI from the path without checking that the file exists. Returns null when
	 * there is no base directory.
	 */
	public Uri getUri(Context context, String folderName, String fileName) {
		File baseDir = Cache.getBaseDir(context);

		if (baseDir == null) {
			return null;
		}

		File file = new File(baseDir, folderName + "/" + fileName);

		return Uri.fromFile(file);
	}

	/**
	 * Any exception while opening or decoding is swallowed and null is returned.
	 * BitmapFactory.decodeStream also returns null for data it cannot decode; no decode options
	 * are passed here.
	 */
	private Bitmap decodeFile(File file) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			return BitmapFactory.decodeStream(stream, null, null);
		} catch (Exception e) {
			/* Ignore */
		} finally {
			// The finally block also runs after the return inside the try, so the stream is closed
			// on both success and failure. An exception from close is ignored.
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
				/* Ignore */
			}
		}

		return null;
	}

	/**
	 * Deletes the folder's direct entries and then the folder itself. File.delete returns false on
	 * a non-empty directory and the result is ignored, so a subfolder with content stays, and so
	 * does its parent. If the folder does not exist, listFiles returns null and the exception the
	 * loop then throws is caught by the outer catch, so nothing happens.
	 */
	public void remove(Context context, String folderName) {
		File baseDir = Cache.getBaseDir(context);

		if (baseDir == null) {
			return;
		}

		File folder = new File(baseDir, folderName);

		try {
			File[] files = folder.listFiles();

			for (File file : files) {
				try {
					file.delete();
				} catch (Exception e) {
					/* Ignore */
				}
			}

			// Runs after the loop because File.delete removes a directory only once it is empty.
			folder.delete();
		} catch (Exception e) {
			/* Ignore */
		}
	}

	/**
	 * Holds a pair of relative paths: source names where the file is fetched from and target names
	 * where it is stored under the base directory. For images the two paths are equal; for sounds
	 * the source is in the shared Sound tree and the target is a file in the folder with a
	 * language prefix.
	 */
	class DownloadInfo {
		String source;
		String target;

		DownloadInfo(String source, String target) {
			this.source = source;
			this.target = target;
		}
	}

	/**
	 * Describes one folder to download. The arrays are stored as given, not copied, and every
	 * FileInfo of the folder refers to this one object. Any of imageNames, oneCodes and rangeCodes
	 * may be null, and getFilePaths treats a null as nothing to list.
	 */
	class FolderInfo {
		String folderName;
		String[] imageNames;
		int[][] oneCodes;
		int[][] rangeCodes;

		FolderInfo(String folderName, 
				   String[] imageNames, 
				   int[][] oneCodes,
				   int[][] rangeCodes) {
			this.folderName = folderName;
			this.imageNames = imageNames;
			this.oneCodes = oneCodes;
			this.rangeCodes = rangeCodes;
		}
	}

	/**
	 * Holds one page's display data, shared by every code mapped to it. imageName and text may be
	 * null. word and padding are set by the initializer but not read anywhere in this class.
	 */
	class FileInfo {
		FolderInfo folderInfo;
		String imageName;
		String text;
		int bgColor;
		boolean word;
		boolean padding;

		/**
		 * Each shorter constructor passes false for any missing word and padding, and null for
		 * text, to the full constructor.
		 */
		FileInfo(FolderInfo folderInfo, String imageName,
				int bgColor) {
			this(folderInfo, imageName, bgColor, false, false, null);
		}

		FileInfo(FolderInfo folderInfo, String imageName,
				int bgColor, boolean word) {
			this(folderInfo, imageName, bgColor, word, false, null);
		}

		FileInfo(FolderInfo folderInfo, String imageName,
				int bgColor, boolean word, boolean padding) {
			this(folderInfo, imageName, bgColor, word, padding, null);
		}

		FileInfo(FolderInfo folderInfo, String imageName,
				int bgColor, boolean word, boolean padding, String text) {
			this.folderInfo = folderInfo;
			this.imageName = imageName;
			this.bgColor = bgColor;
			this.word = word;
			this.padding = padding;
			this.text = text;
		}
	}

	{
		/* Story */
		{
		// Runs as an instance initializer, so every new FileProvider rebuilds the whole map. The
		// Story section has 18 page names shared by all five books. Page j of book i uses
		// storyOneCodes[i][j], storyRangeCodes[i][j] and storyBgColors[j], so each row of those
		// tables needs at least 18 entries in page order.
		String[] storyImageNames = { "p00", "p01", "p0203", "p0405",
				"p0607", "p0809", "p1011", "p1213", "p1415", "p1617", "p1819",
				"p2021", "p2223", "p2425", "p2627", "p2829", "p3031", "p32" };

		// Codes registered one at a time, grouped by book and then by page. An empty row means the
		// page has no single codes.
		int[][][] storyOneCodes = {
				{ { 40801 }, { 940, 40802 }, { 941, 945 }, { 950, 955 },
						{ 960, 965, 40845 }, { 970, 975, 40872 },
						{ 980, 985, 40889 }, { 990, 995 },
						{ 1000, 1005, 40920 }, { 1010, 1015 },
						{ 1020, 1025, 40959 }, { 1030, 1035, 40963 },
						{ 1040, 1045 }, { 41001 }, {}, {}, { 41038 },
						{ 41059 } },
				{ { 41061 }, { 1200, 41062 }, { 1201, 1205, 41078 },
						{ 1210, 1215, 41082 }, { 1220, 1225 }, { 1230, 1235 },
						{ 1240, 1245 }, { 1250, 1255 }, { 1260, 1265, 41182 },
						{ 1270, 1275 }, { 1280, 1285 }, { 1290, 1295 },
						{ 1300, 1305 }, { 41261 }, { 41265 }, {}, { 41296 },
						{ 41318 } },
				{ { 40101 }, { 40102 }, { 101, 105, 40103 }, { 110, 115, 40133 },
						{ 120, 125 }, { 130, 135 }, { 140, 145 }, { 150, 155 },
						{ 160, 165 }, { 170, 175 }, { 180, 185, 40247 },
						{ 190, 195 }, { 200, 205 }, { 40275 }, {}, {},
						{ 40302 }, { 40320 } },
				{ { 40351 }, { 400, 40352 }, { 401, 405 }, { 410, 415 },
						{ 420, 425 }, { 430, 435 }, { 440, 445 }, { 450, 455 },
						{ 460, 465 }, { 470, 475 }, { 480, 485 }, { 490, 495 },
						{ 500, 505 }, { 40484 }, {},
						{ 40499, 40500, 40353, 40354, 40358, 40359, 40364, 40378 },
						{ 40379, 40384, 40389, 40393, 40394, 40398, 40399,
								40404, 40405, 40409, 40410, 40411, 40415,
								40416, 40417, 40421}, { 40422 } }, 
				{ { 40501 }, { 680, 40502 }, { 681, 685 }, { 690, 695 },
						{ 700, 705 }, { 710, 715 }, { 720, 725 }, { 730, 735 },
						{ 740, 745 }, { 750, 755 }, { 760, 765 }, { 770, 775 },
						{ 780, 785 }, { 40701 }, {}, {}, { 40745 },
						{ 40770 } } };

		// Has the same shape as storyOneCodes, but each row holds inclusive start/end pairs. The
		// row {40805, 40809, 40813, 40818} covers 40805–40809 and 40813–40818, which is 11 codes.
		int[][][] storyRangeCodes = {
				{
						{},
						{},
						{ 40805, 40809, 40813, 40818 },
						{ 40822, 40830, 40834, 40841 },
						{ 40849, 40856 },
						{ 40860, 40869 },
						{ 40875, 40885 },
						{ 40893, 40896, 40900, 40903 },
						{ 40907, 40916 },
						{ 40924, 40934, 40938, 40946 },
						{ 40950, 40955 },
						{ 40967, 40972 },
						{ 40976, 40986, 40990, 40998 },
						{ 1050, 1078, 1080, 1108 },
						{ 1115, 1127, 41005, 41010, 1130, 1135, 41014, 41021 },
						{ 1140, 1143, 41025, 41034, 1145, 1150 },
						{ 1155, 1166, 1170, 1174, 41042, 41056 },
						{ 1180, 1192 } },
				{
						{},
						{},
						{ 41065, 41074 },
						{ 41086, 41091 },
						{ 41094, 41104, 41108, 41113 },
						{ 41117, 41123, 41127, 41137 },
						{ 41140, 41146, 41150, 41154 },
						{ 41158, 41168, 41172, 41178 },
						{ 41186, 41193 },
						{ 41197, 41201, 41204, 41207 },
						{ 41211, 41213, 41217, 41220 },
						{ 41224, 41233, 41237, 41241 },
						{ 41244, 41248, 41252, 41257 },
						{ 1310, 1338, 1340, 1368 },
						{ 1375, 1387, 41266, 41270, 1395, 1400, 41274, 41281 },
						{ 1405, 1408, 41285, 41292, 1410, 1415 },
						{ 1416, 1427, 1430, 1434, 41300, 41314 }, { 1435, 1449 } },
				{
						{},
						{},
						{ 40106, 40115 },
						{ 40118, 40130 },
						{ 40136, 40140, 40146, 40151 },
						{ 40155, 40159, 40161, 40167 },
						{ 40171, 40178, 40181, 40185 },
						{ 40188, 40193, 40197, 40203 },
						{ 40206, 40210, 40213, 40219 },
						{ 40222, 40226, 40229, 40233 }, { 40236, 40244 },
						{ 40250, 40253, 40257, 40262 },
						{ 40265, 40267, 40270, 40272 },
						{ 210, 238, 250, 278 },
						{ 290, 302, 40276, 40281, 310, 315, 40285, 40292 },
						{ 320, 323, 40295, 40301, 325, 330 },
						{ 335, 346, 350, 354, 40303, 40317 }, { 360, 376 } },
				{
						{},
						{},
						{ 40355, 40357, 40360, 40363 },
						{ 40365, 40370, 40371, 40374 },
						{ 40375, 40377, 40380, 40383 },
						{ 40385, 40388, 40390, 40392 },
						{ 40395, 40397, 40400, 40403 },
						{ 40406, 40408, 40412, 40414 },
						{ 40418, 40420, 40424, 40426 },
						{ 40430, 40432, 40436, 40439 },
						{ 40443, 40446, 40450, 40453 },
						{ 40457, 40459, 40463, 40467 },
						{ 40471, 40473, 40477, 40480 },
						{ 510, 538, 545, 573 },
						{ 580, 592, 40485, 40498, 600, 605 },
						{ 610, 613, 620, 625 },
						{ 630, 641, 645, 649 },
						{ 655, 670 } },
				{
						{},
						{},
						{ 40505, 40512, 40518, 40521 },
						{ 40525, 40529, 40533, 40537 },
						{ 40543, 40547, 40553, 40558 },
						{ 40562, 40565, 40569, 40574 },
						{ 40580, 40584, 40590, 40594 },
						{ 40598, 40602, 40608, 40612 },
						{ 40616, 40620, 40629, 40633 },
						{ 40637, 40640, 40644, 40648 },
						{ 40654, 40657, 40661, 40665 },
						{ 40671, 40675, 40681, 40685 },
						{ 40689, 40691, 40694, 40698 },
						{ 790, 818, 820, 848 },
						{ 850, 862, 40705, 40710, 865, 870, 40719, 40726 },
						{ 875, 878, 40730, 40736, 885, 890 },
						{ 895, 906, 910, 914, 40750, 40764 }, { 920, 935 } } };

		// Background colour for each page index, the same for all books: opaque black, or opaque
		// white for pages 1 and 13–17.
		int[] storyBgColors = { 0xff000000, 0xffffffff, 0xff000000, 0xff000000,
				0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000,
				0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffffff,
				0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };

		// Book i becomes folder "Story/b%02d" with i + 1, so i = 0 gives "Story/b01". The whole
		// book's image names and code tables go into one FolderInfo, so getFilePaths lists every
		// file the book needs.
		int len = storyOneCodes.length;
		for (int i = 0; i < len; i++) {
			int[][] oneCodes = storyOneCodes[i];
			int[][] rangeCodes = storyRangeCodes[i];

			FolderInfo folderInfo = new FolderInfo(String.format("Story/b%02d",
					(i + 1)), storyImageNames, oneCodes, rangeCodes);

			int len1 = storyImageNames.length;
			for (int j = 0; j < len1; j++) {
				int bgColor = storyBgColors[j];

				int len2 = oneCodes[j].length;
				// Two FileInfo objects with equal values are made for each page, one for the
				// single codes and one for the ranged codes. Both are made even when the row is
				// empty.
				FileInfo fileInfo1 = new FileInfo(folderInfo, storyImageNames[j], bgColor);
				for (int k = 0; k < len2; k++) {
					mFileInfos.put(oneCodes[j][k], fileInfo1);
				}

				len2 = rangeCodes[j].length;
				FileInfo fileInfo2 = new FileInfo(folderInfo, storyImageNames[j], bgColor);
				for (int k = 0; k < len2; k += 2) {
					int start = rangeCodes[j][k];
					int end = rangeCodes[j][k + 1];

					for (int l = start; l <= end; l++) {
						// A code that was already put for an earlier page or book is reassigned to
						// this page.
						mFileInfos.put(l, fileInfo2);
					}
				}
			}
		}
		}

		/* Phonics */
		{
			// The 14 page names shared by all Phonics books. Page j reads row j of the book's
			// tables, so rows past the fourteenth are not read.
			String[] phonicsLetterImageNames = { "p01", "p02", "p03", "p04",
					"p05", "p06", "p07", "p08", "p09", "p10", "p11", "p12",
					"p13", "p14" };

			// One row per book, indexed by page, holding the codes registered one at a time. There
			// are 15 books, matching the 15 colours in phonicsLetterBgColors.
			int[][][] phonicsLetterOneCodes = {
					{ { 1560 }, { 1561 }, { 41331 }, {}, {}, { 41341 }, {},
							{}, { 41351 }, {}, {}, { 41361 }, { 41371 },
							{ 41375 } },
					{ { 1760 }, { 1761 }, { 41381 }, {}, {}, { 41391 }, {},
							{}, { 41401 }, {}, {}, { 41411 }, { 41421 },
							{ 41425 } },
					{ { 1960 }, { 1961 }, { 41431 }, {}, {}, { 41441 }, {},
							{}, { 41451 }, {}, {}, { 41461 }, { 41471 },
							{ 41475 } },
					{ { 2160 }, { 2161 }, { 41481 }, {}, {}, { 41491 }, {},
							{}, { 41501 }, {}, {}, { 41511 }, { 41521 },
							{ 41525 } },
					{ { 2360 }, { 2361 }, { 41531 }, {}, {}, { 41541 }, {},
							{}, { 41551 }, {}, {}, { 41561 }, { 41571 },
							{ 41575 } },
					{ { 2560 }, { 2561 }, { 41581 }, {}, {}, { 41591 }, {},
							{}, { 41601 }, {}, {}, { 41611 }, { 41621 },
							{ 41625 } },
					{ { 2760 }, { 2761 }, { 41631 }, {}, {}, { 41641 }, {},
							{}, { 41651 }, {}, {}, { 41661 }, { 41671 },
							{ 41675 } },
					{ { 2960 }, { 2961 }, { 41681 }, {}, { 41691 }, {},
							{ 41701 }, {}, {}, { 41711 }, {}, {}, {}, {} },
					{ { 3200 }, { 3201 }, { 41721 }, {}, { 41731 }, {},
							{ 41741 }, {}, {}, { 41751 }, {}, {}, {}, {} },
					{ { 3450 }, { 3451 }, { 41761 }, {}, {}, {}, {}, {},
							{ 41771 }, {}, {}, {}, { 41781 }, {} },
					{ { 3630 }, { 3631 }, { 41791 }, {}, {}, {}, { 41801 },
							{}, { 41811 }, {}, {}, {}, { 41821 }, {} },
					{ { 3820 }, { 3821 }, { 41831 }, {}, {}, {}, { 41841 },
							{}, {}, {}, {}, { 41840 }, {}, {} },
					{ { 4030 }, { 4031 }, { 41851 }, {}, {}, {}, {}, {},
							{ 41861 }, {}, {}, {}, { 41871 }, {} },
					{ { 4220 }, { 4221 }, { 41881 }, {}, {}, {}, { 41891 },
							{}, { 41901 }, {}, {}, {}, { 41911 }, {} },
					{ { 4420 }, { 4421 }, { 41921 }, {}, {}, {}, {}, { 41931 },
							{}, {}, {}, {}, {}, { 41941 }, {} } };

			// Inclusive start/end pairs per book and page; most pages have one pair, and page 11
			// of most books has two.
			int[][][] phonicsLetterRangeCodes = {
					{ {}, {}, { 1562, 1568 }, { 1570, 1583 }, { 1585, 1599 },
							{ 1601, 1607 }, { 1610, 1623 }, { 1625, 1639 },
							{ 1642, 1648 }, { 1650, 1663 }, { 1665, 1679 },
							{ 1682, 1703, 41362, 41364 }, { 1706, 1724 },
							{ 1727, 1746 } },
					{ {}, {}, { 1762, 1768 }, { 1770, 1783 }, { 1785, 1799 },
							{ 1801, 1807 }, { 1810, 1823 }, { 1825, 1839 },
							{ 1842, 1848 }, { 1850, 1863 }, { 1865, 1879 },
							{ 1882, 1903, 41412, 41414 }, { 1906, 1924 },
							{ 1927, 1946 } },
					{ {}, {}, { 1962, 1968 }, { 1970, 1983 }, { 1985, 1999 },
							{ 2001, 2007 }, { 2010, 2023 }, { 2025, 2039 },
							{ 2042, 2048 }, { 2050, 2063 }, { 2065, 2079 },
							{ 2082, 2103, 41462, 41464 }, { 2106, 2124 },
							{ 2127, 2146 } },
					{ {}, {}, { 2162, 2168 }, { 2170, 2183 }, { 2185, 2199 },
							{ 2201, 2207 }, { 2210, 2223 }, { 2225, 2239 },
							{ 2242, 2248 }, { 2250, 2263 }, { 2265, 2279 },
							{ 2282, 2303, 41512, 41514 }, { 2306, 2324 },
							{ 2327, 2346 } },
					{ {}, {}, { 2362, 2368 }, { 2370, 2383 }, { 2385, 2399 },
							{ 2401, 2407 }, { 2410, 2423 }, { 2425, 2439 },
							{ 2442, 2448 }, { 2450, 2463 }, { 2465, 2479 },
							{ 2482, 2503, 41562, 41564 }, { 2506, 2524 },
							{ 2527, 2546 } },
					{ {}, {}, { 2562, 2568 }, { 2570, 2583 }, { 2585, 2599 },
							{ 2601, 2607 }, { 2610, 2623 }, { 2625, 2639 },
							{ 2642, 2648 }, { 2650, 2663 }, { 2665, 2679 },
							{ 2682, 2703, 41612, 41614 }, { 2706, 2724 },
							{ 2727, 2746 } },
					{ {}, {}, { 2762, 2768 }, { 2770, 2783 }, { 2785, 2799 },
							{ 2801, 2807 }, { 2810, 2823 }, { 2825, 2839 },
							{ 2842, 2848 }, { 2850, 2863 }, { 2865, 2879 },
							{ 2882, 2903, 41662, 41664 }, { 2906, 2924 },
							{ 2927, 2946 } },
					{ {}, {}, { 2962, 2979 }, { 2981, 2999 }, { 3001, 3018 },
							{ 3020, 3038 }, { 3040, 3057 }, { 3059, 3077 },
							{ 3079, 3097 }, { 3099, 3116 }, { 3118, 3135 },
							{ 3137, 3155 }, { 3157, 3175 }, { 3177, 3195 } },
					{ {}, {}, { 3202, 3224 }, { 3226, 3244 }, { 3246, 3268 },
							{ 3270, 3288 }, { 3290, 3312 }, { 3314, 3332 },
							{ 3334, 3352 }, { 3354, 3370 }, { 3372, 3395 },
							{ 3397, 3411 }, { 3413, 3427 }, { 3429, 3447 } },
					{ {}, {}, { 3452, 3461 }, { 3463, 3477 }, { 3479, 3490 },
							{ 3492, 3500 }, { 3502, 3516 }, { 3518, 3532 },
							{ 3534, 3543 }, { 3545, 3559 }, { 3561, 3572 },
							{ 3574, 3588 }, { 3590, 3604 }, { 3606, 3624 } },
					{ {}, {}, { 3632, 3641 }, { 3643, 3657 }, { 3659, 3670 },
							{ 3671, 3685 }, { 3686, 3700 }, { 3702, 3720 },
							{ 3722, 3731 }, { 3733, 3747 }, { 3749, 3760 },
							{ 3762, 3776 }, { 3778, 3792 }, { 3794, 3812 } },
					{ {}, {}, { 3822, 3831 }, { 3833, 3847 }, { 3849, 3860 },
							{ 3862, 3876 }, { 3878, 3892 }, { 3894, 3912 },
							{ 3914, 3937 }, { 3939, 3953 }, { 3955, 3973 },
							{ 3975, 3987, 41842, 41850 }, { 3989, 4007 },
							{ 4009, 4027 } },
					{ {}, {}, { 4032, 4041 }, { 4043, 4057 }, { 4059, 4075 },
							{ 4077, 4085 }, { 4087, 4101 }, { 4104, 4118 },
							{ 4120, 4129 }, { 4131, 4145 }, { 4147, 4162 },
							{ 4164, 4178 }, { 4180, 4194 }, { 4196, 4214 } },
					{ {}, {}, { 4222, 4231 }, { 4233, 4247 }, { 4249, 4265 },
							{ 4267, 4281 }, { 4283, 4297 }, { 4299, 4317 },
							{ 4318, 4327 }, { 4329, 4340 }, { 4342, 4357 },
							{ 4359, 4372 }, { 4374, 4388 }, { 4391, 4409 } },
					{ {}, {}, { 4422, 4431 }, { 4433, 4447 }, { 4449, 4460 },
							{ 4461, 4465 }, { 4467, 4481 }, { 4483, 4497 },
							{ 4500, 4518 }, { 4519, 4531 }, { 4533, 4545 },
							{ 4547, 4561 }, { 4563, 4581 }, { 4584, 4598 },
							{ 4599, 4617 } } };

			// One colour per book, used for page 0 only, at the same index as the book.
			int[] phonicsLetterBgColors = { 0xff4987c0, 0xff518bc2, 0xff518bc2,
					0xff518bc2, 0xff518bc2, 0xff518bc2, 0xff518bc2, 0xff518bc2,
					0xff518bc2, 0xff7b76b5, 0xff7b76b5, 0xff7b76b5, 0xffdb6a3e,
					0xffdb6a3e, 0xffdb6a3e };

			int len = phonicsLetterOneCodes.length;
			for (int i = 0; i < len; i++) {
				int[][] oneCodes = phonicsLetterOneCodes[i];
				int[][] rangeCodes = phonicsLetterRangeCodes[i];

				FolderInfo folderInfo = new FolderInfo(String.format(
						"Phonics/b%02d", (i + 1)), phonicsLetterImageNames,
						oneCodes, rangeCodes);

				int len1 = phonicsLetterImageNames.length;
				for (int j = 0; j < len1; j++) {
					// Page 0 takes the book's colour and every other page is Color.WHITE. Book i =
					// 0 gives 0xff4987c0 for "p01" in "Phonics/b01".
					int bgColor = (j == 0) ? phonicsLetterBgColors[i]
							: Color.WHITE;

					int len2 = oneCodes[j].length;
					FileInfo fileInfo1 = new FileInfo(folderInfo, phonicsLetterImageNames[j], bgColor);
					for (int k = 0; k < len2; k++) {
						mFileInfos.put(oneCodes[j][k], fileInfo1);
					}

					len2 = rangeCodes[j].length;
					FileInfo fileInfo2 = new FileInfo(folderInfo,
							phonicsLetterImageNames[j], bgColor);
					for (int k = 0; k < len2; k += 2) {
						int start = rangeCodes[j][k];
						int end = rangeCodes[j][k + 1];

						for (int l = start; l <= end; l++) {
							mFileInfos.put(l, fileInfo2);
						}
					}
				}
			}
		}

		/* Phonics - Easy Steps */
		{
			// Uses the same 14 page names and the same per-book, per-page layout as the Phonics
			// tables, but for the EasySteps folders.
			String[] phonicsStepsImageNames = { "p01", "p02", "p03", "p04",
					"p05", "p06", "p07", "p08", "p09", "p10", "p11", "p12",
					"p13", "p14" };

			int[][][] phonicsStepsOneCodes = {
					{ { 4620 }, { 4621 }, { 41951 }, { 41961 }, {}, {}, {}, {},
							{ 41971 }, {}, {}, { 41981 }, {}, {} },
					{ { 4770 }, { 4771 }, { 41991 }, { 42001 }, {},
							{ 42011 }, { 42021 }, {}, { 42031 },
							{ 42041 }, {}, {}, {}, {} },
					{ { 4920 }, { 4921 }, { 42051 }, {},
							{ 42061 }, {}, { 42071 }, {}, {}, {},
							{ 42111 }, {}, {}, {} },
					{ { 5070 }, { 5071 }, { 42121 }, {},
							{ 42131 }, {}, { 42141 }, {}, { 42154 },
							{}, { 42161 }, {}, { 42171 }, {} },
					{ { 5210 }, { 5211 }, { 42181 }, {},
							{ 42191 }, {}, {}, {}, { 42231 }, {},
							{}, { 42251 }, {}, {} },
					{ { 5380 }, { 5381 }, { 42271 }, { 42291 }, {}, {}, {},
							{}, { 42311 }, { 42331 }, {}, {}, {}, {} },
					{ { 5530 }, { 5531 }, { 42351 }, {},
							{ 42361 }, {}, {}, {},
							{ 42371 }, {},
							{ 42391 }, {},
							{ 42421 }, {}  } };

			// Pairs per book and page. Some pages add a second pair from a separate numbering
			// block, such as 42081–42104 on page 9 of book 3.
			int[][][] phonicsStepsRangeCodes = {
					{ {}, {},  { 4622, 4630 }, { 4634, 4642 },
						{ 4646, 4654 }, { 4658, 4665 }, { 4669, 4677 },
						{ 4681, 4688 }, { 4692, 4700 }, { 4704, 4711 },
						{ 4715, 4726 }, { 4730, 4738 }, { 4742, 4749 },
						{ 4753, 4764 } },
					{ {}, {},  { 4772, 4780 }, { 4784, 4790 },
						{ 4794, 4805 }, { 4809, 4817 }, { 4821, 4829 },
						{ 4833, 4844 }, { 4848, 4856 }, { 4861, 4869 },
						{ 4873, 4881 }, { 4884, 4892 }, { 4896, 4904 },
						{ 4908, 4916 } },
					{ {}, {},  { 4922, 4930 }, { 4934, 4942 },
						{ 4946, 4954 }, { 4958, 4966 }, { 4970, 4978 },
						{ 4982, 4990 }, { 4994, 5002 }, { 5006, 5014, 42081, 42104 },
						{ 5018, 5023 }, { 5030, 5038 }, { 5042, 5050 },
						{ 5054, 5065 } },
					{ {}, {},  { 5072, 5077, 42122, 42127 },
						{ 5084, 5092 }, { 5096, 5104, 42128, 42130, 42132, 42140 },
						{ 5108, 5116 }, { 5120, 5128, 42142, 42153 }, { 5132, 5140 }, { 5144, 5149 },
						{ 5153, 5161 }, { 5165, 5170, 42162, 42167 }, { 5177, 5185},
						{ 5186, 5191 }, { 5195, 5203 } },
					{ {}, {},  { 5212, 5224 }, { 5228, 5240 },
						{ 5244, 5256 }, { 5260, 5272 }, { 5277, 5285, 42201, 42224 },
						{ 5289, 5297 }, { 5301, 5309, 42232, 42243 }, { 5318, 5326 }, { 5330, 5338 },
						{ 5342, 5350, 42252, 42263 }, { 5354, 5362 }, { 5366, 5374} },
					{ {}, {},  { 5382, 5390, 42272, 42283 }, { 5394, 5402, 42292, 42303 },
						{ 5406, 5414 }, { 5418, 5426 }, { 5430, 5438 },
						{ 5442, 5450 }, { 5454, 5462, 42312, 42323 }, { 5466, 5474, 42332, 42343 },
						{ 5478, 5486 }, { 5490, 5498 }, { 5502, 5510 }, { 5514, 5522} },
					{ {}, {},  { 5532, 5544 }, { 5548, 5559 },
						{ 5563, 5571 }, { 5575, 5586 }, { 5590, 5601 },
						{ 5605, 5615 }, { 5619, 5624, 42372, 42380 }, { 5628, 5633, 42382, 42390 },
						{ 5635, 5640, 42392, 42403 }, { 5642, 5647, 42404, 42415 }, { 5649, 5657 }, { 5659, 5667} }  };

			// Seven colours for the seven EasySteps books, applied to page 0 only.
			int[] phonicsStepsBgColors = { 0xffa6cf39, 0xff9e76b4, 0xffaaa676,
					0xff6c8cc7, 0xffca6e6b, 0xffa64786, 0xff879b8f};

			int len = phonicsStepsOneCodes.length;
			for (int i = 0; i < len; i++) {
				int[][] oneCodes = phonicsStepsOneCodes[i];
				int[][] rangeCodes = phonicsStepsRangeCodes[i];

				FolderInfo folderInfo = new FolderInfo(String.format(
						"EasySteps/b%02d", (i + 1)), phonicsStepsImageNames,
						oneCodes, rangeCodes);

				int len1 = phonicsStepsImageNames.length;
				for (int j = 0; j < len1; j++) {
					// Page 0 takes the book's colour and the rest are white, as in the Phonics
					// section.
					int bgColor = (j == 0) ? phonicsStepsBgColors[i]
							: Color.WHITE;

					int len2 = oneCodes[j].length;
					FileInfo fileInfo1 = new FileInfo(folderInfo,
							phonicsStepsImageNames[j], bgColor);
					for (int k = 0; k < len2; k++) {
						mFileInfos.put(oneCodes[j][k], fileInfo1);
					}

					len2 = rangeCodes[j].length;
					FileInfo fileInfo2 = new FileInfo(folderInfo,
							phonicsStepsImageNames[j], bgColor);
					for (int k = 0; k < len2; k += 2) {
						int start = rangeCodes[j][k];
						int end = rangeCodes[j][k + 1];

						for (int l = start; l <= end; l++) {
							mFileInfos.put(l, fileInfo2);
						}
					}
				}
			}
		}

		/* Phonics - Alphabet */
		{
			// Five codes go to folder "PhonicsAlphabet/b00", which has an empty image list and no
			// ranges. getFilePaths therefore lists only their ten sound files.
			int[][] phonicsAlphabetOneCodes = { { 48404, 48406, 48419, 48423,
					48425 } };

			FolderInfo folderInfo = new FolderInfo("PhonicsAlphabet/b00",
					new String[0], phonicsAlphabetOneCodes, null);

			// A single FileInfo with a null image name and a transparent background serves all
			// five codes.
			FileInfo fileInfo = new FileInfo(folderInfo, null,
					Color.TRANSPARENT);
			for (int i = 0; i < phonicsAlphabetOneCodes[0].length; i++) {
				mFileInfos.put(phonicsAlphabetOneCodes[0][i], fileInfo);
			}
		}

		{
			// Page names for books b01–b08. The list has no "p07", so page index 7 reads image
			// "p08".
			String[] phonicsAlphabetImageNames = { "p00", "p01", "p02", "p03",
					"p04", "p05", "p06", "p08" };

			// Single codes only, one or two per page. rangeCodes is null, so nothing is registered
			// or listed by range for these books.
			int[][][] phonicsAlphabetOneCodes = {
					{ { 48401 }, { 48402, 48403 }, { 48407 }, { 48409, 48410 },
							{ 48412 }, { 48414, 48415 }, { 48417 }, { 48421 } },
					{ { 48431 }, { 48432, 48433 }, { 48435 }, { 48437, 48438 },
							{ 48440 }, { 48442, 48443 }, { 48445 }, { 48448 } },
					{ { 48461 }, { 48462, 48463 }, { 48465 }, { 48467, 48468 },
							{ 48470 }, { 48472, 48473 }, { 48475 }, { 48478 } },
					{ { 48491 }, { 48492, 48493 }, { 48495 }, { 48497, 48498 },
							{ 48500 }, { 48502, 48503 }, { 48505 }, { 48509 } },
					{ { 48521 }, { 48522, 48523 }, { 48525 }, { 48527, 48528 },
							{ 48530 }, { 48532, 48533 }, { 48535 }, { 48538 } },
					{ { 48551 }, { 48552, 48553 }, { 48555 }, { 48557, 48558 },
							{ 48560 }, { 48562, 48563 }, { 48565 }, { 48568 } },
					{ { 48581 }, { 48582, 48583 }, { 48585 }, { 48587, 48588 },
							{ 48590 }, { 48592, 48593 }, { 48595 }, { 48598 } },
					{ { 48611 }, { 48612, 48613 }, { 48615 }, { 48617, 48618 },
							{ 48620 }, { 48622, 48623 }, { 48625 }, { 48628 } } };

			// Colour for page 0 of each of the eight books, at the same index as the book.
			int[] phonicsAlphabetBgColors = { 0xffa3238e, 0xff0095d9, 0xff00a650,
					0xff364ea2, 0xffffcb08, 0xff7961aa, 0xff268f98, 0xfff5821f };

			int len = phonicsAlphabetOneCodes.length;
			for (int i = 0; i < len; i++) {
				int[][] oneCodes = phonicsAlphabetOneCodes[i];

				FolderInfo folderInfo = new FolderInfo(String.format(
						"PhonicsAlphabet/b%02d", (i + 1)),
						phonicsAlphabetImageNames, oneCodes, null);

				int len1 = phonicsAlphabetImageNames.length;
				for (int j = 0; j < len1; j++) {
					// Page 0 takes the book's colour and the remaining seven pages are white.
					int bgColor = (j == 0) ? phonicsAlphabetBgColors[i]
							: Color.WHITE;

					int len2 = oneCodes[j].length;
					FileInfo fileInfo = new FileInfo(folderInfo,
							phonicsAlphabetImageNames[j], bgColor);
					for (int k = 0; k < len2; k++) {
						mFileInfos.put(oneCodes[j][k], fileInfo);
					}
				}
			}
		}

		{
			// Folder b09 has its own page list and one table of single codes indexed by page,
			// rather than by book and page.
			String[] phonicsExtraImageNames = { "p00", "p01", "p02", "p03",
					"p04", "p06", "p09", "p10" };

			int[][] phonicsExtraOneCodes = { { 48641 }, { 48642, 48643 },
					{ 48645 }, { 48647, 48648 }, { 48650 }, { 48653 },
					{ 48657 }, { 48658 } };

			FolderInfo folderInfo = new FolderInfo("PhonicsAlphabet/b09",
					phonicsExtraImageNames, phonicsExtraOneCodes, null);

			int len = phonicsExtraImageNames.length;
			for (int i = 0; i < len; i++) {
				int bgColor;

				// Page 0 and page 6 (image "p09") have fixed colours, and the others are white.
				if (i == 0) {
					bgColor = 0xffec008c;
				} else if (i == 6) {
					bgColor = 0xff000000;
				} else {
					bgColor = Color.WHITE;
				}

				int len2 = phonicsExtraOneCodes[i].length;
				FileInfo fileInfo = new FileInfo(folderInfo,
						phonicsExtraImageNames[i], bgColor);
				for (int j = 0; j < len2; j++) {
					mFileInfos.put(phonicsExtraOneCodes[i][j], fileInfo);
				}
			}
		}

		/* Handbook */
		{
			// Handbook books use ranges only; a single code is written as a pair with equal ends.
			// The 11 page names are shared by all books.
			String[] handbookImageNames = { "p00", "p01", "p02", "p03", "p04",
					"p05", "p06", "p07", "p08", "p09", "p10" };

			// 24 books, each with 11 rows of pairs, one row per page. {46401, 46401} registers
			// just 46401.
			int[][][] handbookRangeCodes = {
					{ { 46401, 46401 }, { 46402, 46404 }, { 46406, 46412 },
							{ 46414, 46416 }, { 46418, 46423 },
							{ 46425, 46430 }, { 46432, 46440 },
							{ 46442, 46445 }, { 46447, 46456 },
							{ 46458, 46459, 46461, 46466, 46468, 46468 },
							{ 46470, 46471, 46473, 46478, 46480, 46480 } },
					{ { 46501, 46501 }, { 46502, 46507 }, { 46509, 46514 },
							{ 46516, 46521 }, { 46523, 46531 },
							{ 46533, 46540 }, { 46542, 46549 },
							{ 46551, 46557 }, { 46559, 46566 },
							{ 46568, 46578 }, { 46580, 46590 } },
					{ { 46601, 46601 }, { 46602, 46605 }, { 46607, 46611 },
							{ 46613, 46615 }, { 46617, 46619 },
							{ 46621, 46625, 46667, 46667 }, { 46627, 46629 },
							{ 46631, 46637 }, { 46639, 46645 },
							{ 46647, 46655 }, { 46657, 46665 } },
					{ { 46681, 46681 }, { 46682, 46691 }, { 46693, 46699 },
							{ 46701, 46706 }, { 46708, 46712 },
							{ 46714, 46723 }, { 46725, 46732 },
							{ 46734, 46740 }, { 46742, 46745 },
							{ 46747, 46755 }, { 46757, 46765 } },
					{ { 46781, 46781 }, { 46782, 46787 }, { 46789, 46794 },
							{ 46796, 46800 }, { 46802, 46807 },
							{ 46809, 46815 }, { 46817, 46824 },
							{ 46826, 46830 }, { 46832, 46836 },
							{ 46838, 46848 }, { 46850, 46860 } },
					{ { 46881, 46881 }, { 46882, 46885 }, { 46887, 46892 },
							{ 46894, 46898 }, { 46900, 46905 },
							{ 46907, 46912 }, { 46914, 46924 },
							{ 46926, 46932 }, { 46934, 46942 },
							{ 46944, 46953 }, { 46955, 46965 } },
					{ { 46981, 46981 }, { 46982, 46989 }, { 46991, 46998 },
							{ 47000, 47006 }, { 47008, 47014 },
							{ 47016, 47022 }, { 47024, 47031 },
							{ 47033, 47042 }, { 47044, 47047 },
							{ 47049, 47059 }, { 47061, 47071 } },
					{ { 47091, 47091 }, { 47092, 47098 }, { 47100, 47106 },
							{ 47108, 47113 }, { 47115, 47120 },
							{ 47122, 47127 }, { 47129, 47134 },
							{ 47136, 47140 }, { 47142, 47148 },
							{ 47151, 47161 }, { 47163, 47173 } },
					{ { 47191, 47191 }, { 47192, 47197 }, { 47199, 47203 },
							{ 47205, 47208 }, { 47210, 47215 },
							{ 47217, 47221 }, { 47223, 47227 },
							{ 47229, 47232 }, { 47234, 47240 },
							{ 47242, 47252 }, { 47254, 47264 } },
					{ { 47281, 47281 }, { 47282, 47288 }, { 47290, 47292 },
							{ 47294, 47298 }, { 47300, 47304 },
							{ 47306, 47314 }, { 47316, 47319 },
							{ 47321, 47323 }, { 47325, 47329 },
							{ 47331, 47339 }, { 47341, 47349 } },
					{ { 47371, 47371 }, { 47372, 47379 }, { 47381, 47388 },
							{ 47390, 47396 }, { 47398, 47405 },
							{ 47407, 47413 }, { 47415, 47425 },
							{ 47427, 47432 }, { 47434, 47440 },
							{ 47442, 47452 }, { 47454, 47464 } },
					{ { 47481, 47481 }, { 47482, 47486 }, { 47488, 47495 },
							{ 47497, 47502 }, { 47504, 47510 },
							{ 47512, 47515 }, { 47517, 47523 },
							{ 47525, 47528 }, { 47530, 47536 },
							{ 47538, 47548 }, { 47550, 47560 } },
					{ { 47581, 47581 }, { 47582, 47586 }, { 47588, 47594 },
							{ 47596, 47601 }, { 47603, 47607 },
							{ 47609, 47612 }, { 47614, 47619 },
							{ 47621, 47623 }, { 47625, 47629 },
							{ 47631, 47641 }, { 47643, 47653 } },
					{ { 47671, 47671 }, { 47672, 47675 }, { 47677, 47683 },
							{ 47685, 47689 }, { 47691, 47697 },
							{ 47699, 47708 }, { 47710, 47713 },
							{ 47715, 47724 }, { 47726, 47729 },
							{ 47731, 47741 }, { 47743, 47753 } },
					{ { 47771, 47771 }, { 47772, 47774 }, { 47776, 47777 },
							{ 47779, 47784 }, { 47786, 47789 },
							{ 47791, 47795 }, { 47797, 47800 },
							{ 47802, 47807 }, { 47809, 47811 },
							{ 47813, 47821 }, { 47823, 47831 } },
					{ { 47851, 47851 }, { 47852, 47856 }, { 47858, 47863 },
							{ 47865, 47870 }, { 47872, 47878 },
							{ 47880, 47886 }, { 47888, 47894 },
							{ 47896, 47901 }, { 47903, 47910 },
							{ 47912, 47922 }, { 47924, 47934 } },
					{ { 47951, 47951 }, { 47952, 47956 }, { 47958, 47961 },
							{ 47963, 47968 }, { 47970, 47976 },
							{ 47978, 47982 }, { 47984, 47989 },
							{ 47991, 47997 }, { 47999, 48004 },
							{ 48006, 48016 }, { 48018, 48028 } },
					{ { 48851, 48851 }, { 48852, 48860 }, { 48862, 48872 },
							{ 48874, 48882 }, { 48884, 48895 },
							{ 48897, 48902 }, { 48904, 48913 },
							{ 48915, 48921 }, { 48923, 48930 },
							{ 48932, 48942 }, { 48944, 48954 } },
					{ { 48971, 48971 }, { 48972, 48975 }, { 48977, 48980 },
							{ 48982, 48986 }, { 48988, 48991 },
							{ 48993, 48997 }, { 48999, 49008 },
							{ 49010, 49015 }, { 49017, 49020 },
							{ 49022, 49032 }, { 49034, 49044 } },
					{ { 49061, 49061 }, { 49062, 49071 }, { 49073, 49079 },
							{ 49081, 49090 }, { 49092, 49103 },
							{ 49105, 49115 }, { 49117, 49124 },
							{ 49126, 49130 }, { 49132, 49141 },
							{ 49143, 49151 }, { 49153, 49161 } },
					{ { 49181, 49181 }, { 49182, 49193 }, { 49195, 49203 },
							{ 49205, 49214 }, { 49216, 49224 },
							{ 49226, 49235 }, { 49237, 49242 },
							{ 49244, 49249 }, { 49251, 49265 },
							{ 49267, 49273 }, { 49275, 49283 } },
					{ { 49301, 49301 }, { 49302, 49308 }, { 49310, 49314 },
							{ 49316, 49323 }, { 49325, 49333 },
							{ 49335, 49338 }, { 49340, 49344 },
							{ 49346, 49353 }, { 49355, 49363 },
							{ 49365, 49375 }, { 49377, 49387 } },
					{ { 49401, 49401 }, { 49402, 49410 }, { 49412, 49417 },
							{ 49419, 49429 }, { 49431, 49435 },
							{ 49437, 49442 }, { 49444, 49448 },
							{ 49450, 49460 }, { 49462, 49468 },
							{ 49470, 49479 }, { 49481, 49490 } },
					{ { 49501, 49501 }, { 49502, 49505 }, { 49507, 49509 },
							{ 49511, 49516 }, { 49518, 49525 },
							{ 49527, 49531 }, { 49533, 49535 },
							{ 49537, 49545 }, { 49547, 49551 },
							{ 49553, 49563 }, { 49565, 49575 } } };

			// Book i becomes "Handbook/b%02d" with i + 1, so the books are b01–b24. oneCodes is
			// null, so only ranges are listed for download.
			int len = handbookRangeCodes.length;
			for (int i = 0; i < len; i++) {
				int[][] rangeCodes = handbookRangeCodes[i];

				FolderInfo folderInfo = new FolderInfo(String.format(
						"Handbook/b%02d", (i + 1)), handbookImageNames, null,
						rangeCodes);

				int len1 = handbookImageNames.length;
				for (int j = 0; j < len1; j++) {
					// With 11 pages, len1 - 2 = 9 and len1 - 1 = 10, so pages "p09" and "p10" are
					// white and the others black.
					int bgColor = ((j == (len1 - 2))
							|| (j == (len1 - 1))) ? Color.WHITE : 0xff000000;

					int len2 = rangeCodes[j].length;
					// One FileInfo serves every pair of a page. Page 9 of book 1 covers
					// 46458–46459, 46461–46466 and 46468.
					FileInfo fileInfo1 = new FileInfo(folderInfo, handbookImageNames[j], bgColor);
					for (int k = 0; k < len2; k += 2) {
						int start = rangeCodes[j][k];
						int end = rangeCodes[j][k + 1];

						for (int l = start; l <= end; l++) {
							mFileInfos.put(l, fileInfo1);
						}
					}
				}
			}
		}

		/* Notebook */
		{
			// Notebook/s00 has no image names, so its FileInfo has a null image name. getFilePaths
			// lists only the sound files for 45482–45517.
			int[][] rangeCodes = { { 45482, 45517 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s00", null, null,
					rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, null, 0xff000000);
			// These are the same bounds as in rangeCodes, written out again, so changing one of
			// them needs the same change in the other.
			for (int i = 45482; i <= 45517; i++) {
				mFileInfos.put(i, fileInfo);
			}
		}

		{
			// Twenty labels, in the order of codes 45794–45813.
			String[] words = { "blender", "electric rice cooker", "iron",
					"closet", "camera", "microwave", "chair", "sofa / couch",
					"television", "clock", "vacuum cleaner", "air conditioner",
					"fan", "bed", "humidifier", "electric razor", "stereo",
					"washer / washing machine", "refrigerator", "bookshelf" };
			
			// Slot 0 stays null and slots 1–20 get "p45794" to "p45813". getFilePaths skips the
			// null slot.
			String[] imageNames = new String[21];

			for (int i = 0, j = 45794; j <= 45813; i++, j++) {
				imageNames[i + 1] = "p" + j;
			}

			int[][] oneCodes = { { 45863 } };

			// oneCodes and rangeCodes only feed getFilePaths. The registrations below are written
			// out separately and must cover the same codes.
			int[][] rangeCodes = { { 45793, 45823 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s01",
					imageNames, oneCodes, rangeCodes);

			// The cover entry has a null image name, taken from slot 0. It is shared by 45793,
			// 45863 and the trailing codes 45814–45823.
			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45793, fileInfo);
			mFileInfos.put(45863, fileInfo);
			for (int i = 45814; i <= 45823; i++) {
				mFileInfos.put(i, fileInfo);
			}

			for (int i = 0, j = 45794; j <= 45813; i++, j++) {
				// Word code j shows slot i + 1 with label words[i], so the 20 codes need 20
				// words.
				fileInfo = new FileInfo(folderInfo, imageNames[i + 1], 0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "bat", "monkey", "snake", "giraffe",
					"zebra", "wolf", "bear", "fox", "chameleon", "tiger",
					"alligator", "gorilla", "elephant", "leopard", "hippo",
					"lion", "buffalo", "cheetah", "rhino" };
			
			// Slot 0 is null, slot 1 is "song", and slots 2–20 hold "p45825" to "p45843". The i +
			// 2 offset skips the two fixed slots.
			String[] imageNames = new String[21];
			imageNames[1] = "song";

			for (int i = 0, j = 45825; j <= 45843; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45864 } };

			int[][] rangeCodes = { { 45824, 45852 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s02",
					imageNames, oneCodes, rangeCodes);

			// Shared by 45824 and 45844–45852. imageNames[0] is null here too, so the cover has no
			// image name.
			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45824, fileInfo);
			for (int i = 45844; i <= 45852; i++) {
				mFileInfos.put(i, fileInfo);
			}

			// The song page, reached only through the single code 45864.
			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xff000000);
			mFileInfos.put(45864, fileInfo);
			for (int i = 0, j = 45825; j <= 45843; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2], 0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			// Length 28 is 2 fixed slots plus 26 word images for codes 45454–45479.
			String[] imageNames = new String[28];
			imageNames[0] = "p03";
			imageNames[1] = "song";

			for (int i = 0, j = 45454; j <= 45479; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45853 } };

			// Two pairs are listed for download: 45453–45481 and 45518–45521. The cover below
			// takes 45453, 45480, 45481 and 45518–45521.
			int[][] rangeCodes = { { 45453, 45481, 45518, 45521 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s03",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45453, fileInfo);
			mFileInfos.put(45480, fileInfo);
			mFileInfos.put(45481, fileInfo);
			for (int i = 45518; i <= 45521; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xff000000);
			mFileInfos.put(45853, fileInfo);
			// Word pages here set word to true and have no text, unlike the labelled Notebook
			// folders.
			for (int i = 0, j = 45454; j <= 45479; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, true);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			// Same layout as s03: 2 fixed slots and 26 word images. The cover takes 45522 and
			// 45549–45561.
			String[] imageNames = new String[28];
			imageNames[0] = "p04";
			imageNames[1] = "song";

			for (int i = 0, j = 45523; j <= 45548; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45854 } };

			int[][] rangeCodes = { { 45522, 45561 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s04",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45522, fileInfo);
			for (int i = 45549; i <= 45561; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xff000000);
			mFileInfos.put(45854, fileInfo);
			for (int i = 0, j = 45523; j <= 45548; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, true);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			// Length 12 is 2 fixed slots plus 10 word images for codes 45563–45572.
			String[] imageNames = new String[12];
			imageNames[0] = "p05";
			imageNames[1] = "song";

			for (int i = 0, j = 45563; j <= 45572; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45855 } };

			int[][] rangeCodes = { { 45562, 45577 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s05",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45562, fileInfo);
			for (int i = 45573; i <= 45577; i++) {
				mFileInfos.put(i, fileInfo);
			}

			// In this folder the song page is white while the cover stays black.
			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45855, fileInfo);
			for (int i = 0, j = 45563; j <= 45572; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, true);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			// Twenty-four labels for codes 45579–45602, which fill slots 2–25 of the 26-slot image
			// list.
			String[] words = { "gold", "brown", "black", "pink",
					"yellow", "silver", "gray", "green", "purple", "red",
					"blue", "white", "gold ring", "brown horse",
					"black cat", "pink flamingo", "yellow chick",
					"silver pen", "gray wolf", "green apple", "purple octopus",
					"red crab", "blue umbrella", "white swan" };
			
			String[] imageNames = new String[26];
			imageNames[0] = "p06";
			imageNames[1] = "song";

			for (int i = 0, j = 45579; j <= 45602; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45856 } };

			int[][] rangeCodes = { { 45578, 45610 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s06",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45578, fileInfo);
			for (int i = 45603; i <= 45610; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45856, fileInfo);
			for (int i = 0, j = 45579; j <= 45602; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "frost", "storm", "fog", "tsunami",
					"blizzard", "biohazard", "solar eclipse", "wind",
					"hurricane", "meteorite", "nuclear", "tornado", "volcano",
					"forest fire", "earthquake", "flood" };
			
			// Length 18 is 2 fixed slots plus 16 images for codes 45612–45627, one per label.
			String[] imageNames = new String[18];
			imageNames[0] = "p07";
			imageNames[1] = "song";

			for (int i = 0, j = 45612; j <= 45627; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45857 } };

			// The second pair, 45867–45869, lies outside the folder's main range. It is registered
			// to the cover below and is also listed for download.
			int[][] rangeCodes = { { 45611, 45634, 45867, 45869 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s07",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45611, fileInfo);
			for (int i = 45628; i <= 45634; i++) {
				mFileInfos.put(i, fileInfo);
			}
			for (int i = 45867; i <= 45869; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45857, fileInfo);
			for (int i = 0, j = 45612; j <= 45627; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "puppy", "goat", "cat", "dog", "rabbit",
					"deer", "skunk", "pig", "sheep", "camel", "mouse",
					"squirrel", "bull", "kangaroo", "horse", "donkey",
					"raccoon", "cow", "koala" };
			
			// 21 slots: 2 fixed slots plus 19 images for codes 45636–45654, one per label.
			String[] imageNames = new String[21];
			imageNames[0] = "p08";
			imageNames[1] = "song";

			for (int i = 0, j = 45636; j <= 45654; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45858 } };

			int[][] rangeCodes = { { 45635, 45675 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s08",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45635, fileInfo);
			for (int i = 45655; i <= 45675; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45858, fileInfo);
			for (int i = 0, j = 45636; j <= 45654; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "salmon", "crab", "clam", "starfish",
					"lobster", "tuna", "shrimp", "seahorse", "dolphin",
					"stingray", "jellyfish", "coral", "turtle", "squid",
					"whale", "seal", "octopus", "blowfish", "shark" };
			
			// Slot 0 is left null, as in s01, s02, s10, s11 and s12, so the cover FileInfo below
			// has no image name.
			String[] imageNames = new String[21];
			imageNames[1] = "song";

			for (int i = 0, j = 45677; j <= 45695; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45859 } };

			int[][] rangeCodes = { { 45676, 45703 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s09",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45676, fileInfo);
			for (int i = 45696; i <= 45703; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45859, fileInfo);
			for (int i = 0, j = 45677; j <= 45695; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "cherry", "grapes", "orange", "palm tree",
					"pear", "apple", "strawberry", "acorn", "pomegranate",
					"walnut", "chestnut", "coconut", "mango", "melon",
					"persimmon", "pineapple", "watermelon", "lemon",
					"oriental melon", "peach", "kiwi", "banana" };
			
			// 24 slots: 2 fixed slots plus 22 images for codes 45705–45726, matching the 22
			// labels.
			String[] imageNames = new String[24];
			imageNames[1] = "song";

			for (int i = 0, j = 45705; j <= 45726; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45860 } };

			int[][] rangeCodes = { { 45704, 45734 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s10",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45704, fileInfo);
			for (int i = 45727; i <= 45734; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45860, fileInfo);
			for (int i = 0, j = 45705; j <= 45726; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "hen", "duck", "magpie", "ostrich",
					"woodpecker", "crane", "seagull", "sparrow", "swallow",
					"pheasant", "goose", "hawk", "parrot", "crow", "parakeet",
					"pigeon", "nightingale", "pelican", "penguin", "eagle",
					"peacock", "owl", "flamingo", "swan" };
			
			// 26 slots: 2 fixed slots plus 24 images for codes 45736–45759, matching the 24
			// labels.
			String[] imageNames = new String[26];
			imageNames[1] = "song";

			for (int i = 0, j = 45736; j <= 45759; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45861 } };

			int[][] rangeCodes = { { 45735, 45763 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s11",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45735, fileInfo);
			for (int i = 45760; i <= 45763; i++) {
				mFileInfos.put(i, fileInfo);
			}

			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff);
			mFileInfos.put(45861, fileInfo);
			for (int i = 0, j = 45736; j <= 45759; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		{
			String[] words = { "chili", "onion", "balloon flower",
					"ginseng", "eggplant", "radish", "bean", "sweet potato",
					"tomato", "chinese cabbage", "cucumber", "broccoli",
					"bell pepper", "cabbage", "garlic", "corn", "lettuce",
					"carrot", "potato", "pumpkin" };
			
			// 22 slots: 2 fixed slots plus 20 images for codes 45765–45784, matching the 20
			// labels.
			String[] imageNames = new String[22];
			imageNames[1] = "song";

			for (int i = 0, j = 45765; j <= 45784; i++, j++) {
				imageNames[i + 2] = "p" + j;
			}

			int[][] oneCodes = { { 45862 } };

			int[][] rangeCodes = { { 45764, 45792 } };

			FolderInfo folderInfo = new FolderInfo("Notebook/s12",
					imageNames, oneCodes, rangeCodes);

			FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0],
					0xff000000);
			mFileInfos.put(45764, fileInfo);
			for (int i = 45785; i <= 45792; i++) {
				mFileInfos.put(i, fileInfo);
			}

			// The song page is black here, as in s02, s03 and s04.
			fileInfo = new FileInfo(folderInfo, imageNames[1], 0xff000000);
			mFileInfos.put(45862, fileInfo);
			for (int i = 0, j = 45765; j <= 45784; i++, j++) {
				fileInfo = new FileInfo(folderInfo, imageNames[i + 2],
						0xffffffff, false, false, words[i]);
				mFileInfos.put(j, fileInfo);
			}
		}

		/* Song and chant */
		{
			// All eleven pages share one folder, "SongChant". The list has no "p01", so page index
			// 1 reads "p02".
			String[] songChantImageNames = { "p00", "p02", "p03", "p04", "p05",
					"p06", "p07", "p08", "p09", "p10", "p11" };

			// Page 0 is the only page with a single code, 48661.
			int[][] songChantOneCodes = { { 48661 }, {}, {}, {}, {}, {}, {}, {},
					{}, {}, {} };

			// Row i holds the pairs for page i. In row 7 the second pair, 48737–48738, lies inside
			// the first, so those codes are put twice to the same FileInfo. Its third pair,
			// 44878–44882, is later taken over by Sticker/s07.
			int[][] songChantRangeCodes = { {}, { 48663, 48674 }, { 48684, 48689 }, { 48690, 48703 },
					{ 48704, 48714 }, { 48715, 48726 }, { 48727, 48733 },
					{ 48734, 48742, 48737, 48738, 44878, 44882 }, { 48743, 48754, 48772, 48773 },
					{ 48755, 48771 }, { 48675, 48683 } };

			FolderInfo folderInfo = new FolderInfo("SongChant",
					songChantImageNames, songChantOneCodes, songChantRangeCodes);

			int len = songChantImageNames.length;
			for (int i = 0; i < len; i++) {
				// Rows here are one-dimensional because there is a single folder and the rows are
				// indexed by page alone.
				int[] oneCodes = songChantOneCodes[i];

				int len1 = oneCodes.length;
				FileInfo fileInfo1 = new FileInfo(folderInfo, songChantImageNames[i], 0xff000000);
				for (int j = 0; j < len1; j++) {
					mFileInfos.put(oneCodes[j], fileInfo1);
				}

				int[] rangeCodes = songChantRangeCodes[i];

				len1 = rangeCodes.length;
				FileInfo fileInfo2 = new FileInfo(folderInfo, songChantImageNames[i], 0xff000000);
				for (int j = 0; j < len1; j += 2) {
					int start = rangeCodes[j];
					int end = rangeCodes[j + 1];

					for (int k = start; k <= end; k++) {
						mFileInfos.put(k, fileInfo2);
					}
				}
			}
		}

		/* Wall chart */
		{
			// One entry per wall chart, s01 to s22. Entries 7 and 19–21 are handled by the blocks
			// after the loop. Entry 11 is empty, is skipped by the loop and is not read later,
			// because s12 has its own table.
			int[][][] wordRangeCodes = { { { 42431, 42450 } },
					{ { 42461, 42485 } }, { { 42491, 42513 } },
					{ { 42521, 42540 } }, { { 42551, 42570 } },
					{ { 42581, 42601 } }, { { 42611, 42630 } },
					{ { 42641, 42673 } }, { { 44891, 44907 } },
					{ { 44911, 44936 } }, { { 44941, 44961 } }, { {} },
					{ { 44991, 45017 } }, { { 45021, 45047 } },
					{ { 45051, 45071 } }, { { 45081, 45105 } },
					{ { 45111, 45131 } }, { { 45141, 45151 } },
					{ { 45161, 45188 } }, { { 45191, 45258 } },
					{ { 46211, 46212, 46214, 46232 } },
					{ { 44885, 44889, 45261, 45451 } } };

			// Label rows indexed by chart. A row must hold a label for every code after the first
			// in its range, because code start + k takes label k - 1.
			String[][] wordTexts = {
					{ "puppy", "goat", "cat", "dog", "rabbit", "deer", "skunk",
							"pig", "sheep", "camel", "mouse", "squirrel",
							"bull", "kangaroo", "horse", "donkey", "raccoon",
							"cow", "koala" },
					{ "hen", "duck", "magpie", "ostrich", "woodpecker",
							"crane", "seagull", "sparrow", "swallow",
							"pheasant", "goose", "hawk", "parrot", "crow",
							"parakeet", "pigeon", "nightingale", "pelican",
							"penguin", "eagle", "peacock", "owl", "flamingo",
							"swan" },
					{ "cherry", "grapes", "orange", "pear", "apple",
							"strawberry", "acorn", "pomegranate", "walnut",
							"chestnut", "palm tree", "pineapple", "coconut",
							"mango", "melon", "persimmon", "watermelon",
							"lemon", "oriental melon", "peach", "kiwi",
							"banana" },
					{ "dragonfly", "mosquito", "scorpion", "praying mantis",
							"cricket", "grasshopper", "fly", "ladybug",
							"butterfly", "ant", "firefly", "larva", "beetle",
							"centipede", "bee", "spider", "longhorn beetle",
							"moth", "dung beetle" },
					{ "salmon", "crab", "starfish", "clam", "lobster", "tuna",
							"shrimp", "dolphin", "seahorse", "stingray",
							"coral", "jellyfish", "turtle", "squid", "whale",
							"seal", "blowfish", "octopus", "shark" },
					{ "chili", "onion", "balloon flower", "ginseng",
							"eggplant", "radish", "bean", "sweet potato",
							"tomato", "chinese cabbage", "cucumber",
							"broccoli", "bell pepper", "cabbage", "garlic",
							"corn", "lettuce", "carrot", "potato", "pumpkin" },
					{ "bat", "monkey", "snake", "zebra", "wolf", "bear", "fox",
							"chameleon", "giraffe", "tiger", "alligator",
							"gorilla", "elephant", "leopard", "hippo", "lion",
							"buffalo", "cheetah", "rhino" },
					{ "hair", "ear", "eye", "eyebrow", "nose", "mouth",
							"tooth", "lip", "chin", "cheek", "hand", "arm",
							"finger", "buttocks", "knee", "toe", "palm",
							"sole", "fist", "nail", "head", "face", "neck",
							"shoulder", "wrist", "elbow", "stomach", "waist",
							"foot", "leg", "ankle", "heel" },
					{ "frost", "storm", "fog", "tsunami", "bllizzard",
							"biohazard", "solar eclipse", "wind", "hurricane",
							"meteorite", "nuclear", "tornado", "volcano",
							"forest fire", "earthquake", "flood" },
					{ "candle", "socks", "sneakers", "vase", "purse",
							"curtain", "garbage can", "mirror", "hnager",
							"nail clipper", "tooth paste", "tooth brush",
							"comb", "broom", "glasses", "shoes", "umbrella",
							"towel", "blanket", "ring", "hammer", "wrist watch",
							"soap", "battery", "ladder" },
					{ "blender", "electric rice cooker", "iron", "closet",
							"camera", "microwave", "chair", "sofa / couch",
							"television", "clock", "vacuum cleaner",
							"air conditioner", "fan", "bed", "humidifier",
							"electric razor", "stereo",
							"washer / washing machine", "refrigerator",
							"bookshelf" },
					{},
					{ "Aa", "Bb", "Cc", "Dd", "Ee", "Ff", "Gg", "Hh", "Ii",
							"Jj", "Kk", "Ll", "Mm", "Nn", "Oo", "Pp", "Qq",
							"Rr", "Ss", "Tt", "Uu", "Vv", "Ww", "Xx", "Yy",
							"Zz" },
					{ "apple", "bear", "cat", "dog", "elephant", "frog", "goat",
							"hippo", "iguana", "jellyfish", "kiwi", "lion",
							"mouse", "net", "orange", "pig", "quilt", "rose",
							"swan", "tulip", "umbrella", "violet", "whale",
							"x-mas", "yacht", "zebra" },
					{ "lily", "morning glory", "tulip", "freesia", "sunflower",
							"cherry blossom", "dandelion", "reed",
							"chrysanthemum", "daisy", "rose", "waterlily",
							"cactus", "rose of sharon", "narcissus / daffodil",
							"orchid", "violet", "cosmos", "carnation",
							"azalea" },
					{ "gold ring", "brown horse", "black cat", "pink flamingo",
							"yellow chick", "silver pen", "gray wolf",
							"green apple", "purple octopus", "red crab",
							"blue umbrella", "white swan", "gold", "brown",
							"black", "pink", "yellow", "silver", "gray",
							"green", "purple", "red", "blue", "white" },
					{ "beaver", "jaguar", "reindeer", "sloth", "turkey",
							"meerkat", "hedgehog", "panda", "cobra",
							"anteater", "mammoth", "rattle snake",
							"wild pig / wild boar", "hyena", "dinosaur",
							"hamster", "otter", "rooster", "elk", "lizzard" },
					{ "one", "two", "three", "four", "five", "six", "seven",
							"eight", "nine", "ten" },
					{ "yacht", "ship", "scooter", "baby pram / stroller",
							"crane truck", "forklift", "space shuttle",
							"police car", "fire engine /fire truck",
							"school bus", "train", "helicopter",
							"U.F.O. (unidentified flying object)",
							"ambulance car", "double decker", "taxi", "bicycle",
							"racing car", "ariplane", "bulldozer",
							"dump truck", "tractor", "hot air balloon",
							"motorcycle", "bus", "excavator",
							"compact vehicle" } };

			// Covers charts s01–s19; charts s20–s22 have their own blocks below.
			for (int i = 0; i < 19; i++) {
				// Chart 7 (s08) needs a custom image list and chart 11 (s12) has no images, so
				// both are built separately below.
				if ((i == 7) || (i == 11)) {
					continue;
				}

				int[][] rangeCodes = wordRangeCodes[i];

				// Reads only the first pair of the entry, which is enough because every entry
				// reaching this point holds exactly one pair.
				int start = rangeCodes[0][0];
				int end = rangeCodes[0][1];

				// The count is inclusive: 42431–42450 gives 20 images, "p42431" to "p42450".
				int len = end - start + 1;

				String[] imageNames = new String[len];
				for (int j = start, k = 0; j <= end; j++, k++) {
					imageNames[k] = "p" + j;
				}

				FolderInfo folderInfo = new FolderInfo(String.format(
						"WallChart/s%02d", (i + 1)), imageNames, null,
						rangeCodes);

				FileInfo fileInfo;

				// Indices 0–6, 8–11, 14–16 and 18 get a text label from wordTexts. Indices 12, 13
				// and 17 fall to the else branch: they are flagged as words with no text, so their
				// wordTexts rows are never read. Index 7 never reaches this test.
				if (((i >= 0) && (i < 7)) || ((i > 7) && (i < 12)) || ((i > 13) && (i < 17)) || ((i > 17))) {
					String[] words = wordTexts[i];
					
					for (int j = start, k = 0; j <= end; j++, k++) {
						// The first code of a chart is its cover, black and unlabelled; the other
						// codes are white. For s01, code 42432 (k = 1) gets words[0], "puppy".
						if (k == 0) {
							fileInfo = new FileInfo(folderInfo, imageNames[k], 0xff000000);
							mFileInfos.put(j, fileInfo);
						} else {
							fileInfo = new FileInfo(folderInfo, imageNames[k], 0xffffffff, false, false, words[k - 1]);
							mFileInfos.put(j, fileInfo);
						}
					}
				} else {
					for (int j = start, k = 0; j <= end; j++, k++) {
						if (k == 0) {
							fileInfo = new FileInfo(folderInfo, imageNames[k], 0xff000000);
							mFileInfos.put(j, fileInfo);
						} else {
							// The codes after the cover are flagged as words and carry no text.
							fileInfo = new FileInfo(folderInfo, imageNames[k], 0xffffffff, true);
							mFileInfos.put(j, fileInfo);
						}
					}
				}
			}

			{
				int[][] rangeCodes = wordRangeCodes[7];

				String[] words = wordTexts[7];
				
				// s08 has 24 image slots: 22 for 42641–42662, then "p42666" and "p42670". The
				// codes after 42661 come in groups of four that share one image.
				String[] imageNames = new String[24];
				
				for (int j = 42641, k = 0; j <= 42662; j++, k++) {
					imageNames[k] = "p" + j;
				}
				
				imageNames[22] = "p42666";
				imageNames[23] = "p42670";

				FolderInfo folderInfo = new FolderInfo("WallChart/s08",
						imageNames, null, rangeCodes);

				// The cover takes code 42641 and image "p42641".
				FileInfo fileInfo = new FileInfo(folderInfo, imageNames[0], 0xff000000);
				mFileInfos.put(42641, fileInfo);
				
				// Codes 42642–42661 take labels 0–19 of wordTexts[7]. The row holds more labels
				// than are used here.
				for (int j = 42642, k = 1; j <= (42661); j++, k++) {
					fileInfo = new FileInfo(folderInfo, imageNames[k], 0xffffffff, false, false, words[k - 1]);
					mFileInfos.put(j, fileInfo);
				}
				
				// imageNames[21] is "p42662", so codes 42662–42665 all show it, with padding set.
				fileInfo = new FileInfo(folderInfo, imageNames[21], 0xffffffff, false, true);
				for (int j = 42662; j <= 42665; j++) {
					mFileInfos.put(j, fileInfo);
				}
				
				fileInfo = new FileInfo(folderInfo, imageNames[22], 0xffffffff, false, true);
				for (int j = 42666; j <= 42669; j++) {
					mFileInfos.put(j, fileInfo);
				}
				
				fileInfo = new FileInfo(folderInfo, imageNames[23], 0xffffffff, false, true);
				for (int j = 42670; j <= 42673; j++) {
					mFileInfos.put(j, fileInfo);
				}
			}

			{
				// s12 has no image names, and one FileInfo with a null image name serves all 24
				// codes 44962–44985.
				int[][] rangeCodes = { { 44962, 44985 } };

				FolderInfo folderInfo = new FolderInfo("WallChart/s12", null,
						null, rangeCodes);

				FileInfo fileInfo = new FileInfo(folderInfo, null, 0xffffffff);
				for (int i = 44962; i <= 44985; i++) {
					mFileInfos.put(i, fileInfo);
				}
			}

			{
				// 45255, 45256, 45257, 45258 is acctually meaning 
				// spring, summer, fall, winter representively. 
				// (a.k.a Four Seasons)
				
				int[][] rangeCodes = wordRangeCodes[19];

				// Five images: one shared by the 64 codes 45191–45254, and one for each of the
				// codes 45255–45258.
				String[] imageNames = {
						"p45191", "p45255", "p45256",
						"p45257", "p45258" };
				
				FolderInfo folderInfo = new FolderInfo("WallChart/s20",
						imageNames, null, rangeCodes);
				
				FileInfo fileInfo;
				
				// All 64 cover codes share one black FileInfo.
				fileInfo = new FileInfo(folderInfo, imageNames[0], 0xff000000);
				for (int i = 45191; i <= 45254; i++) {
					mFileInfos.put(i, fileInfo);
				}
				
				// Each of the four codes gets its own white FileInfo carrying a text label.
				fileInfo = new FileInfo(folderInfo, imageNames[1], 0xffffffff, false, false, "spring");
				mFileInfos.put(45255, fileInfo);
				
				fileInfo = new FileInfo(folderInfo, imageNames[2], 0xffffffff, false, false, "summer");
				mFileInfos.put(45256, fileInfo);
				
				fileInfo = new FileInfo(folderInfo, imageNames[3], 0xffffffff, false, false, "fall / autumn");
				mFileInfos.put(45257, fileInfo);
				
				fileInfo = new FileInfo(folderInfo, imageNames[4], 0xffffffff, false, false, "winter");
				mFileInfos.put(45258, fileInfo);
			}

			{
				// Both pairs of the entry, 46211–46212 and 46214–46232, go to one FileInfo with no
				// image. 46213 is not part of either pair.
				int[][] rangeCodes = wordRangeCodes[20];

				FolderInfo folderInfo = new FolderInfo("WallChart/s21", null,
						null, rangeCodes);

				FileInfo fileInfo = new FileInfo(folderInfo, null, 0xffffffff);
				int start = rangeCodes[0][0];
				int end = rangeCodes[0][1];

				for (int i = start; i <= end; i++) {
					mFileInfos.put(i, fileInfo);
				}

				start = rangeCodes[0][2];
				end = rangeCodes[0][3];

				for (int i = start; i <= end; i++) {
					mFileInfos.put(i, fileInfo);
				}
			}

			{
				// Same two-pair pattern as s21, for 44885–44889 and 45261–45451.
				int[][] rangeCodes = wordRangeCodes[21];

				FolderInfo folderInfo = new FolderInfo("WallChart/s22", null,
						null, rangeCodes);

				FileInfo fileInfo = new FileInfo(folderInfo, null, 0xffffffff);
				int start = rangeCodes[0][0];
				int end = rangeCodes[0][1];

				for (int i = start; i <= end; i++) {
					mFileInfos.put(i, fileInfo);
				}

				start = rangeCodes[0][2];
				end = rangeCodes[0][3];

				for (int i = start; i <= end; i++) {
					mFileInfos.put(i, fileInfo);
				}
			}

			{
				// Fifty slots hold every even code from 45902 to 46000. (46000 - 45902) / 2 + 1 =
				// 50, so the fill loop ends exactly at j = 49.
				int[][] oneCodes = new int[1][50];
				for (int i = 45902, j = 0; i <= 46000; i += 2, j++) {
					oneCodes[0][j] = i;
				}

				FolderInfo folderInfo = new FolderInfo("WallChart/s23", null,
						oneCodes, null);

				FileInfo fileInfo = new FileInfo(folderInfo, null, 0xffffffff);
				// Registers the same even codes as the table above, so the odd codes between them
				// are not registered here.
				for (int i = 45902; i <= 46000; i += 2) {
					mFileInfos.put(i, fileInfo);
				}
			}

			{
				// Seven sticker sets covering 44751–44882 with no gaps. Each code gets its own
				// image and its own black FileInfo with padding set.
				int[][][] stickerRangeCodes = {
						{ { 44751, 44766 } }, { { 44767, 44786 } },
						{ { 44787, 44806 } }, { { 44807, 44826 } },
						{ { 44827, 44846 } }, { { 44847, 44866 } },
						{ { 44867, 44882 } } };

				int len = stickerRangeCodes.length;
				for (int i = 0; i < len; i++) {
					int[][] rangeCodes = stickerRangeCodes[i];

					int start = rangeCodes[0][0];
					int end = rangeCodes[0][1];

					int len1 = end - start + 1;

					String[] imageNames = new String[len1];
					for (int j = start, k = 0; j <= end; j++, k++) {
						imageNames[k] = "p" + j;
					}

					FolderInfo folderInfo = new FolderInfo(String.format(
							"Sticker/s%02d", (i + 1)), imageNames, null,
							rangeCodes);

					FileInfo fileInfo;

					for (int j = start, k = 0; j <= end; j++, k++) {
						// These puts run after the SongChant block, so codes 44878–44882 end up
						// mapped here.
						fileInfo = new FileInfo(folderInfo, imageNames[k], 0xff000000, false, true);
						mFileInfos.put(j, fileInfo);
					}
				}
			}
		}

		/* Flash card */
		{
			// Ten flash-card sets of 16 codes each, 42681–42840 with no gaps: 42840 - 42681 + 1 =
			// 160.
			int[][][] cardRangeCodes = { { { 42681, 42696 } },
					{ { 42697, 42712 } }, { { 42713, 42728 } },
					{ { 42729, 42744 } }, { { 42745, 42760 } },
					{ { 42761, 42776 } }, { { 42777, 42792 } },
					{ { 42793, 42808 } }, { { 42809, 42824 } },
					{ { 42825, 42840 } } };

			int len = cardRangeCodes.length;
			for (int i = 0; i < len; i++) {
				int[][] rangeCodes = cardRangeCodes[i];

				int start = rangeCodes[0][0];
				int end = rangeCodes[0][1];

				int len1 = end - start + 1;

				String[] imageNames = new String[len1];
				for (int j = start, k = 0; j <= end; j++, k++) {
					imageNames[k] = "p" + j;
				}

				FolderInfo folderInfo = new FolderInfo(String.format(
						"FlashCard/s%02d", (i + 1)), imageNames, null,
						rangeCodes);

				FileInfo fileInfo;

				for (int j = start, k = 0; j <= end; j++, k++) {
					// Follows the sticker pattern: one image per code, a black background and
					// padding set.
					fileInfo = new FileInfo(folderInfo, imageNames[k], 0xff000000, false, true);
					mFileInfos.put(j, fileInfo);
				}
			}
		}
	}
}
