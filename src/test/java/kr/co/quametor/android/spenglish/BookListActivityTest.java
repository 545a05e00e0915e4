/*
 * Robolectric tests of the book list. Each test starts from a base directory that holds only four
 * installed books. The tests check the row order in catalogue and title sorting, that the title
 * sort survives a saved state, and that a row's delete button removes both the book's files and
 * its row.
 */
package kr.co.quametor.android.spenglish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {
	/**
	 * Folder paths under the base dir, each installed with a single p00.png. Their order here
	 * differs from the catalogue order the tests assert.
	 */
	private static final String[] INSTALLED = { "WallChart/s01", "Story/b02", "Sticker/s03", "Phonics/b01" };

	private File mBase;

	@Before
	public void setUp() throws Exception {
		mBase = Cache.getBaseDir(RuntimeEnvironment.getApplication());
		// Removes every book left by earlier tests, so that only INSTALLED shows in the list.
		for (File folder : mBase.listFiles()) {
			deleteTree(folder);
		}
		for (String folder : INSTALLED) {
			MainActivityTest.install(folder, "p00");
		}
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory. For a plain file
	 * listFiles returns null, so only the file itself is removed.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/**
	 * Inflates a fresh row from the adapter for the position rather than reading a visible
	 * ListView child, so any row can be read.
	 */
	private static String text(BookListActivity activity, int position, int id) {
		ListView list = activity.getListView();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String[] titles(BookListActivity activity) {
		ListAdapter adapter = activity.getListAdapter();
		String[] titles = new String[adapter.getCount()];
		for (int i = 0; i < titles.length; i++) {
			// Each entry reads "title / series", for example "Animals / Sticker".
			titles[i] = text(activity, i, R.id.title) + " / " + text(activity, i, R.id.series);
		}
		return titles;
	}

	@Test
	public void listsInstalledBooksInCatalogueOrderAndSortsByTitle() {
		BookListActivity activity = Robolectric.setupActivity(BookListActivity.class);
		String[] catalogue = { "The Mermaid and Her Friends / Story Reading Series",
				"Consonant Bb, Cc, Dd / Easy to Read - Phonics", "Animals / Sticker", "Animals / Wall Chart" };
		assertArrayEquals(catalogue, titles(activity));
		ListView list = activity.getListView();
		ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
		// The first row, the Story book b02, must show its icon made from R.drawable.story02.
		assertEquals(R.drawable.story02, shadowOf(icon.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.button_alphabet).performClick();
		assertArrayEquals(new String[] { "Animals / Sticker", "Animals / Wall Chart",
				"Consonant Bb, Cc, Dd / Easy to Read - Phonics", "The Mermaid and Her Friends / Story Reading Series" },
				titles(activity));
		// Switching back to category order gives the catalogue order again.
		activity.findViewById(R.id.button_category).performClick();
		assertArrayEquals(catalogue, titles(activity));
	}

	@Test
	public void titleOrderIsKeptAcrossAStateRestore() {
		// The title order is chosen, saved into a Bundle and handed to a new activity. A new
		// activity given an empty Bundle falls back to catalogue order.
		ActivityController<BookListActivity> controller = Robolectric.buildActivity(BookListActivity.class).setup();
		controller.get().findViewById(R.id.button_alphabet).performClick();
		Bundle state = new Bundle();
		controller.saveInstanceState(state);

		BookListActivity restored = Robolectric.buildActivity(BookListActivity.class).setup(state).get();
		assertEquals("Animals / Sticker", titles(restored)[0]);
		assertEquals("The Mermaid and Her Friends / Story Reading Series", titles(restored)[3]);

		BookListActivity fresh = Robolectric.buildActivity(BookListActivity.class).setup(new Bundle()).get();
		assertEquals("The Mermaid and Her Friends / Story Reading Series", titles(fresh)[0]);
	}

	@Test
	public void deleteRemovesTheBooksFilesAndItsRow() {
		BookListActivity activity = Robolectric.setupActivity(BookListActivity.class);
		ListView list = activity.getListView();
		// Position 2 is Sticker/s03 in catalogue order. After it is deleted, Wall Chart moves up
		// from position 3 to position 2.
		list.getAdapter().getView(2, null, list).findViewById(R.id.delete).performClick();
		assertFalse(new File(mBase, "Sticker/s03").exists());
		assertEquals(3, activity.getListAdapter().getCount());
		assertEquals("Animals / Wall Chart", titles(activity)[2]);
	}
}
