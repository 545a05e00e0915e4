/*
 * Checks FileProvider's lookups from its code table, the download list it builds for a book
 * folder, and the helpers that find, read and remove installed books under Cache's base dir. The
 * first two tests need no files. The last one installs a book with MainActivityTest.install and
 * removes it again.
 */
package kr.co.quametor.android.spenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
	private final FileProvider mProvider = new FileProvider();

	/**
	 * Flattens each DownloadInfo to "source > target" so the lists compare as strings.
	 */
	private static List<String> paths(List<FileProvider.DownloadInfo> infos) {
		List<String> paths = new ArrayList<String>();
		for (FileProvider.DownloadInfo info : infos) {
			paths.add(info.source + " > " + info.target);
		}
		return paths;
	}

	@Test
	public void lookupsAnswerFromTheTable() {
		assertEquals("Story/b01", mProvider.getFolderName(40801));
		assertEquals("p00", mProvider.getFileInfo(40801).imageName);
		assertEquals(0xff000000, mProvider.getBackgroundColor(40801));
		// Page 0 of a phonics book takes the book's colour, the other pages white.
		assertEquals(0xff4987c0, mProvider.getBackgroundColor(1560));
		assertEquals(0xffffffff, mProvider.getBackgroundColor(1562));
		assertEquals("blender", mProvider.getFileInfo(45794).text);
		assertTrue(mProvider.getFileInfo(45454).word);
		assertTrue(mProvider.getFileInfo(42662).padding);
		// A code that two sections register belongs to the later one.
		assertEquals("Sticker/s07", mProvider.getFolderName(44880));
		// Unknown codes give a null file info and folder name, and a background of 0.
		assertNull(mProvider.getFileInfo(99999));
		assertNull(mProvider.getFolderName(99999));
		assertEquals(0, mProvider.getBackgroundColor(99999));
		// Code 46213 yields no file info either.
		assertNull(mProvider.getFileInfo(46213));
	}

	@Test
	public void filePathsListImagesThenAnEnglishAndAKoreanSoundPerCode() {
		List<String> paths = paths(mProvider.getFilePaths(mProvider.getFileInfo(42681).folderInfo));
		// 16 images come first, then an English and a Korean sound for each code. That makes 48
		// entries: images at 0 to 15, then en/ko pairs from 16, so ko-42696 lands at 47.
		assertEquals(16 + 2 * 16, paths.size());
		// Images keep the same relative path as source and target. Sounds move from
		// Sound/<lang>/<code>.mp3 to <lang>-<code>.mp3 inside the book folder.
		assertEquals("FlashCard/s01/p42681.png > FlashCard/s01/p42681.png", paths.get(0));
		assertEquals("Sound/en/42681.mp3 > FlashCard/s01/en-42681.mp3", paths.get(16));
		assertEquals("Sound/ko/42681.mp3 > FlashCard/s01/ko-42681.mp3", paths.get(17));
		assertEquals("Sound/ko/42696.mp3 > FlashCard/s01/ko-42696.mp3", paths.get(47));

		// Single codes come before ranges, and five digits pad the small ones.
		List<String> story = paths(mProvider.getFilePaths(mProvider.getFileInfo(940).folderInfo));
		// The first sound sits at index 18, so Story/b01 lists 18 images before it.
		assertEquals("Sound/en/40801.mp3 > Story/b01/en-40801.mp3", story.get(18));
		// Code 940 is padded to 00940 in both paths.
		assertTrue(story.contains("Sound/ko/00940.mp3 > Story/b01/ko-00940.mp3"));
		assertTrue(story.indexOf("Sound/en/40805.mp3 > Story/b01/en-40805.mp3") > story.indexOf(
				"Sound/en/41059.mp3 > Story/b01/en-41059.mp3"));

		// Null image slots are skipped; page 6 of Phonics b07 has its codes 2801-2807.
		List<String> notebook = paths(mProvider.getFilePaths(mProvider.getFileInfo(45793).folderInfo));
		// 20 images plus an en/ko pair for each of 32 codes.
		assertEquals(20 + 2 * (1 + 31), notebook.size());
		// No source or target contains the text "null".
		assertFalse(notebook.toString().contains("null"));
		List<String> phonics = paths(mProvider.getFilePaths(mProvider.getFileInfo(2760).folderInfo));
		assertTrue(phonics.contains("Sound/ko/02807.mp3 > Phonics/b07/ko-02807.mp3"));
		assertEquals("p06", mProvider.getFileInfo(2805).imageName);

		// A null folder gives an empty list.
		assertTrue(mProvider.getFilePaths(null).isEmpty());
	}

	@Test
	public void filesAreFoundAndRemovedUnderTheBaseDir() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File base = Cache.getBaseDir(context);
		// Installs Sticker/s01 with a single image, p44751.png, and no sounds.
		MainActivityTest.install("Sticker/s01", "p44751");
		assertTrue(mProvider.exist(context, "Sticker/s01"));
		assertFalse(mProvider.exist(context, "Sticker/s02"));
		assertNotNull(mProvider.getBitmap(context, "Sticker/s01", "p44751.png"));
		// getBitmap returns null for an image file that is not there.
		assertNull(mProvider.getBitmap(context, "Sticker/s01", "p44752.png"));
		// getUri builds a file Uri for base/folder/name even though en-44751.mp3 was never
		// written.
		assertEquals(Uri.fromFile(new File(base, "Sticker/s01/en-44751.mp3")),
				mProvider.getUri(context, "Sticker/s01", "en-44751.mp3"));

		mProvider.remove(context, "Sticker/s01");
		assertFalse(new File(base, "Sticker/s01").exists());
		// Removing a folder that does not exist returns without throwing.
		mProvider.remove(context, "Sticker/s02");
	}
}
