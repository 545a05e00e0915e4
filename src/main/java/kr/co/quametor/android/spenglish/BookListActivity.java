/*
 * Shows the installed part of a fixed book catalogue as a list, each row with an icon, a title, a
 * series and a delete button. onCreate builds the full catalogue and keeps only the entries whose
 * folder exists under Cache.getBaseDir. It hands that list to a ListAdapter that reads it
 * directly, so later sorts and removals on mInstalledBooks appear after notifyDataSetChanged. Two
 * buttons re-sort the list by catalogue order or by collated title, and the chosen mode is saved
 * and restored when the activity is recreated. Deleting a row removes the book's files on disk and
 * its list entry.
 */
package kr.co.quametor.android.spenglish;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the click listener for both sort buttons only; each row's delete button gets its own
 * anonymous listener in getView.
 */
public class BookListActivity extends ListActivity implements View.OnClickListener {
	/**
	 * One catalogue entry. order is its position in category sort, icon is a drawable resource id
	 * or 0 for none, and folderName is a path relative to the base directory whose existence marks
	 * the book as installed.
	 */
	private class BookInfo {
		int order;
		int icon;
		String series;
		String title;
		String folderName;

		BookInfo(int order, int icon, String series, String title, String folderName) {
			this.order = order;
			this.icon = icon;
			this.series = series;
			this.title = title;
			this.folderName = folderName;
		}
	}

	/**
	 * Passes resource id 0 to ArrayAdapter because getView inflates book_item itself. ArrayAdapter
	 * keeps the given list as its backing store rather than copying it, so it shares
	 * mInstalledBooks with the activity.
	 */
	private class ListAdapter extends ArrayAdapter<BookInfo> {
		private final LayoutInflater mInflater;

		public ListAdapter(Context context, List<BookInfo> objects) {
			super(context, 0, objects);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// convertView is a recycled row offered by the ListView. Only when it is null is a new
			// row inflated and its children looked up once into a ViewHolder stored as the tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				// Passing parent with false applies the parent's layout params without attaching
				// the row; the ListView adds it itself.
				view = mInflater.inflate(R.layout.book_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.icon);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.series = (TextView) view.findViewById(R.id.series);
				holder.delete = (Button) view.findViewById(R.id.delete);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// bi is final so the click listener below captures the book for this exact position.
			final BookInfo bi = getItem(position);
			if (bi != null) {
				// For entries created with icon 0, setImageResource(0) leaves the row with no
				// image instead of loading a drawable.
				holder.icon.setImageResource(bi.icon);
				holder.title.setText(bi.title);
				holder.series.setText(bi.series);
				// A fresh listener is set on every bind because rows are recycled. Keeping the old
				// one would delete the book the row showed before.
				holder.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same base directory createBookInfo used to decide installation, so
						// the folder deleted here is the one that made the book appear.
						File base = Cache.getBaseDir(BookListActivity.this);
						if (base != null) {
							File folder = new File(base, bi.folderName);
							try {
								// Only the folder's direct entries are deleted. folder.delete()
								// succeeds only once the folder is empty.
								File[] files = folder.listFiles();
								for (File f : files) {
									// Each file has its own try so one failing delete does not
									// stop the rest.
									try {
										f.delete();
									} catch (Exception e) {
									}
								}
								folder.delete();
							} catch (Exception e) {
							}
							// The entry leaves the list even if file deletion failed, since those
							// failures are swallowed above. remove matches by identity because
							// BookInfo does not override equals, and because this is the adapter's
							// backing list, notifyDataSetChanged redraws without the row.
							mInstalledBooks.remove(bi);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
			}
			return view;
		}

		private class ViewHolder {
			ImageView icon;
			TextView title;
			TextView series;
			Button delete;
		}
	}

	/**
	 * Sort modes kept in mSortBy and saved under "sort_by". Category (0) is also the default of an
	 * int field and of a missing bundle key, matching the initial list order.
	 */
	private static final int SORT_BY_CATEGORY = 0;
	private static final int SORT_BY_ALPHABET = 1;

	/**
	 * Collator for the default locale, so titles compare by locale rules rather than raw char
	 * codes as String.compareTo does.
	 */
	private static final Collator sCollator = Collator.getInstance();

	private static final Comparator<BookInfo> CATEGORY_COMPARATOR = new Comparator<BookInfo>() {
		@Override
		public final int compare(BookInfo a, BookInfo b) {
			// Ascending by order, e.g. order 5 against 12 gives -1 and 12 against 5 gives 1.
			// Explicit comparison avoids the sign errors subtraction could give for extreme ints.
			return (a.order > b.order) ? 1 : (a.order < b.order) ? -1 : 0;
		}
	};

	private static final Comparator<BookInfo> ALPHABET_COMPARATOR = new Comparator<BookInfo>() {
		@Override
		public final int compare(BookInfo a, BookInfo b) {
			// Locale-aware title order. "Animals" sorts before "Animals 2" because it is a prefix,
			// and books sharing a title such as "Fruits" keep their prior relative order because
			// Collections.sort is stable.
			return sCollator.compare(a.title, b.title);
		}
	};

	/**
	 * mAllBooks holds the whole catalogue in ascending order. mInstalledBooks is the subset found
	 * on disk, shared with mAdapter, and is the only list that is sorted or shrunk.
	 */
	private ArrayList<BookInfo> mAllBooks = new ArrayList<BookInfo>();
	private ArrayList<BookInfo> mInstalledBooks = new ArrayList<BookInfo>();
	private ImageButton mAlphabetButton;
	private ImageButton mCategoryButton;
	/**
	 * Current sort mode, written by the buttons and by onRestoreInstanceState and saved in
	 * onSaveInstanceState.
	 */
	private int mSortBy;
	private ListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.book_page);

		mAlphabetButton = (ImageButton) findViewById(R.id.button_alphabet);
		mCategoryButton = (ImageButton) findViewById(R.id.button_category);

		// Fills mInstalledBooks before the adapter wraps it, so the first layout already shows the
		// installed books in category order.
		createBookInfo();
		mAdapter = new ListAdapter(this, mInstalledBooks);
		setListAdapter(mAdapter);

		mAlphabetButton.setOnClickListener(this);
		mCategoryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. Ids other than the two sort buttons are
		// ignored.
		switch (v.getId()) {
		case R.id.button_alphabet:
			mSortBy = SORT_BY_ALPHABET;
			// Sorts the adapter's backing list in place, then notifyDataSetChanged makes the
			// ListView rebind every row.
			Collections.sort(mInstalledBooks, ALPHABET_COMPARATOR);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.button_category:
			mSortBy = SORT_BY_CATEGORY;
			Collections.sort(mInstalledBooks, CATEGORY_COMPARATOR);
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Category mode needs no re-sort because onCreate, which runs before this callback,
		// already built mInstalledBooks in ascending order. Only alphabet mode must be reapplied.
		mSortBy = savedInstanceState.getInt("sort_by");
		if (mSortBy == SORT_BY_ALPHABET) {
			Collections.sort(mInstalledBooks, ALPHABET_COMPARATOR);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated activity, for example after rotation, can restore the same
		// order.
		outState.putInt("sort_by", mSortBy);
	}

	/**
	 * Builds the catalogue with order numbers 1 to 114 rising in insertion order, so any subset
	 * copied in this order is already sorted by category. The local series variable is reassigned
	 * before each group.
	 */
	private void createBookInfo() {
		String series = "Story Reading Series";
		mAllBooks.add(new BookInfo(1, R.drawable.story01, series, "The Foolish Crow", "Story/b01"));
		mAllBooks.add(new BookInfo(2, R.drawable.story02, series, "The Mermaid and Her Friends", "Story/b02"));
		mAllBooks.add(new BookInfo(3, R.drawable.story03, series, "Jack and His New Motorcycle", "Story/b03"));
		mAllBooks.add(new BookInfo(4, R.drawable.story04, series, "Living in Africa", "Story/b04"));
		mAllBooks.add(new BookInfo(5, R.drawable.story05, series, "These are My Friends", "Story/b05"));
		series = "Easy to Read - Phonics";
		mAllBooks.add(new BookInfo(6, R.drawable.phonics01, series, "Consonant Bb, Cc, Dd", "Phonics/b01"));
		mAllBooks.add(new BookInfo(7, R.drawable.phonics02, series, "Consonant Ff, Gg, Hh", "Phonics/b02"));
		mAllBooks.add(new BookInfo(8, R.drawable.phonics03, series, "Consonant Jj, Kk, Ll", "Phonics/b03"));
		mAllBooks.add(new BookInfo(9, R.drawable.phonics04, series, "Consonant Mm, Nn, Pp", "Phonics/b04"));
		mAllBooks.add(new BookInfo(10, R.drawable.phonics05, series, "Consonant Qq, Rr, Ss", "Phonics/b05"));
		mAllBooks.add(new BookInfo(11, R.drawable.phonics06, series, "Consonant Tt, Vv, Ww", "Phonics/b06"));
		mAllBooks.add(new BookInfo(12, R.drawable.phonics07, series, "Consonant Xx, Yy, Zz", "Phonics/b07"));
		mAllBooks.add(new BookInfo(13, R.drawable.phonics08, series, "Consonant Bb - Zz", "Phonics/b08"));
		mAllBooks.add(new BookInfo(14, R.drawable.phonics09, series, "Review Consonants", "Phonics/b09"));
		mAllBooks.add(new BookInfo(15, R.drawable.phonics10, series, "Short Vowel Aa, Ii", "Phonics/b10"));
		mAllBooks.add(new BookInfo(16, R.drawable.phonics11, series, "Short Vowel Oo, Uu", "Phonics/b11"));
		mAllBooks.add(new BookInfo(17, R.drawable.phonics12, series, "Short Vowel Ee", "Phonics/b12"));
		mAllBooks.add(new BookInfo(18, R.drawable.phonics13, series, "Long Vowel Aa, Ii", "Phonics/b13"));
		mAllBooks.add(new BookInfo(19, R.drawable.phonics14, series, "Long Vowel Oo, Uu", "Phonics/b14"));
		mAllBooks.add(new BookInfo(20, R.drawable.phonics15, series, "Long Vowel Ee", "Phonics/b15"));
		series = "Easy Steps - Basic Grammar for Beginners";
		mAllBooks.add(new BookInfo(21, R.drawable.easysteps01, series, "Easy Steps 1", "EasySteps/b01"));
		mAllBooks.add(new BookInfo(22, R.drawable.easysteps02, series, "Easy Steps 2", "EasySteps/b02"));
		mAllBooks.add(new BookInfo(23, R.drawable.easysteps03, series, "Easy Steps 3", "EasySteps/b03"));
		mAllBooks.add(new BookInfo(24, R.drawable.easysteps04, series, "Easy Steps 4", "EasySteps/b04"));
		mAllBooks.add(new BookInfo(25, R.drawable.easysteps05, series, "Easy Steps 5", "EasySteps/b05"));
		mAllBooks.add(new BookInfo(26, R.drawable.easysteps06, series, "Easy Steps 6", "EasySteps/b06"));
		mAllBooks.add(new BookInfo(27, R.drawable.easysteps07, series, "Easy Steps 7", "EasySteps/b07"));
		series = "Sticker";
		mAllBooks.add(new BookInfo(28, R.drawable.sticker01, series, "Insects", "Sticker/s01"));
		mAllBooks.add(new BookInfo(29, R.drawable.sticker02, series, "Fruits", "Sticker/s02"));
		mAllBooks.add(new BookInfo(30, R.drawable.sticker03, series, "Animals", "Sticker/s03"));
		mAllBooks.add(new BookInfo(31, R.drawable.sticker04, series, "Sea Animals", "Sticker/s04"));
		mAllBooks.add(new BookInfo(32, R.drawable.sticker05, series, "Birds", "Sticker/s05"));
		mAllBooks.add(new BookInfo(33, R.drawable.sticker06, series, "Wild Animals", "Sticker/s06"));
		mAllBooks.add(new BookInfo(34, R.drawable.sticker07, series, "Vegetables", "Sticker/s07"));
		series = "Flash Card";
		mAllBooks.add(new BookInfo(35, R.drawable.flashcard01, series, "Phonics Vowel 1", "FlashCard/s01"));
		mAllBooks.add(new BookInfo(36, R.drawable.flashcard02, series, "Phonics Vowel 2", "FlashCard/s02"));
		mAllBooks.add(new BookInfo(37, R.drawable.flashcard03, series, "Phonics Vowel 3", "FlashCard/s03"));
		mAllBooks.add(new BookInfo(38, R.drawable.flashcard04, series, "Phonics Vowel 4", "FlashCard/s04"));
		mAllBooks.add(new BookInfo(39, R.drawable.flashcard05, series, "Phonics Consonant 1", "FlashCard/s05"));
		mAllBooks.add(new BookInfo(40, R.drawable.flashcard06, series, "Phonics Consonant 2", "FlashCard/s06"));
		mAllBooks.add(new BookInfo(41, R.drawable.flashcard07, series, "Phonics Consonant 3", "FlashCard/s07"));
		mAllBooks.add(new BookInfo(42, R.drawable.flashcard08, series, "Phonics Consonant 4", "FlashCard/s08"));
		mAllBooks.add(new BookInfo(43, R.drawable.flashcard09, series, "Phonics Consonant 5", "FlashCard/s09"));
		mAllBooks.add(new BookInfo(44, R.drawable.flashcard10, series, "Phonics Consonant 6", "FlashCard/s10"));
		series = "Phonics Alphabet";
		mAllBooks.add(new BookInfo(45, R.drawable.alphabet01, series, "ABC", "PhonicsAlphabet/b01"));
		mAllBooks.add(new BookInfo(46, R.drawable.alphabet02, series, "DEF", "PhonicsAlphabet/b02"));
		mAllBooks.add(new BookInfo(47, R.drawable.alphabet03, series, "GHI", "PhonicsAlphabet/b03"));
		mAllBooks.add(new BookInfo(48, R.drawable.alphabet04, series, "JKL", "PhonicsAlphabet/b04"));
		mAllBooks.add(new BookInfo(49, R.drawable.alphabet05, series, "MNO", "PhonicsAlphabet/b05"));
		mAllBooks.add(new BookInfo(50, R.drawable.alphabet06, series, "PQR", "PhonicsAlphabet/b06"));
		mAllBooks.add(new BookInfo(51, R.drawable.alphabet07, series, "STU", "PhonicsAlphabet/b07"));
		mAllBooks.add(new BookInfo(52, R.drawable.alphabet08, series, "VWX", "PhonicsAlphabet/b08"));
		mAllBooks.add(new BookInfo(53, R.drawable.alphabet09, series, "YZ", "PhonicsAlphabet/b09"));
		series = "Handbook";
		mAllBooks.add(new BookInfo(54, R.drawable.handbook01, series, "Mommy! Where Is Daddy?", "Handbook/b01"));
		mAllBooks.add(new BookInfo(55, R.drawable.handbook02, series, "Where Are You From?", "Handbook/b02"));
		mAllBooks.add(new BookInfo(56, R.drawable.handbook03, series, "What Do You Want to Be?", "Handbook/b03"));
		mAllBooks.add(new BookInfo(57, R.drawable.handbook04, series, "Mom, I Got a Flu", "Handbook/b04"));
		mAllBooks.add(new BookInfo(58, R.drawable.handbook05, series, "Scary Snake. Where Are You?", "Handbook/b05"));
		mAllBooks.add(new BookInfo(59, R.drawable.handbook06, series, "No. I Don't Like Pizza", "Handbook/b06"));
		mAllBooks.add(new BookInfo(60, R.drawable.handbook07, series, "Put on Your Boots", "Handbook/b07"));
		mAllBooks.add(new BookInfo(61, R.drawable.handbook08, series, "Who Is This?", "Handbook/b08"));
		mAllBooks.add(new BookInfo(62, R.drawable.handbook09, series, "What Do You Want for Dinner?", "Handbook/b09"));
		mAllBooks.add(new BookInfo(63, R.drawable.handbook10, series, "What Are You Doing?", "Handbook/b10"));
		mAllBooks.add(new BookInfo(64, R.drawable.handbook11, series, "I Have a Nice Muffler", "Handbook/b11"));
		mAllBooks.add(new BookInfo(65, R.drawable.handbook12, series, "Who Is Your Mother?", "Handbook/b12"));
		mAllBooks.add(new BookInfo(66, R.drawable.handbook13, series, "Let's Skate in the Ice Rink", "Handbook/b13"));
		mAllBooks.add(new BookInfo(67, R.drawable.handbook14, series, "It's the House You Built", "Handbook/b14"));
		mAllBooks.add(new BookInfo(68, R.drawable.handbook15, series, "I'm Going to Dive", "Handbook/b15"));
		mAllBooks.add(new BookInfo(69, R.drawable.handbook16, series, "Can You Sing Very Well?", "Handbook/b16"));
		mAllBooks.add(new BookInfo(70, R.drawable.handbook17, series, "Where Do You Live?", "Handbook/b17"));
		mAllBooks.add(new BookInfo(71, R.drawable.handbook18, series, "Here's Some Food for You", "Handbook/b18"));
		mAllBooks.add(new BookInfo(72, R.drawable.handbook19, series, "No, No, No. Let's Run to School", "Handbook/b19"));
		mAllBooks.add(new BookInfo(73, R.drawable.handbook20, series, "Four Seasons", "Handbook/b20"));
		mAllBooks.add(new BookInfo(74, R.drawable.handbook21, series, "Will You Help Me Wash the Dishes, Sindy?", "Handbook/b21"));
		mAllBooks.add(new BookInfo(75, R.drawable.handbook22, series, "Can You Climb, Too?", "Handbook/b22"));
		mAllBooks.add(new BookInfo(76, R.drawable.handbook23, series, "I Like Rainy Days", "Handbook/b23"));
		mAllBooks.add(new BookInfo(77, R.drawable.handbook24, series, "The Dinosaurs", "Handbook/b24"));
		series = "Kindergarten Notebook";
		mAllBooks.add(new BookInfo(78, R.drawable.notebook, series, "Common", "Notebook/s00"));
		// Entries with icon 0 have no drawable and show as rows without an image.
		mAllBooks.add(new BookInfo(79, 0, series, "January", "Notebook/s01"));
		mAllBooks.add(new BookInfo(80, 0, series, "February", "Notebook/s02"));
		mAllBooks.add(new BookInfo(81, R.drawable.notebook03, series, "March", "Notebook/s03"));
		mAllBooks.add(new BookInfo(82, R.drawable.notebook04, series, "April", "Notebook/s04"));
		mAllBooks.add(new BookInfo(83, R.drawable.notebook05, series, "May", "Notebook/s05"));
		mAllBooks.add(new BookInfo(84, R.drawable.notebook06, series, "June", "Notebook/s06"));
		mAllBooks.add(new BookInfo(85, R.drawable.notebook07, series, "July", "Notebook/s07"));
		mAllBooks.add(new BookInfo(86, R.drawable.notebook08, series, "August", "Notebook/s08"));
		mAllBooks.add(new BookInfo(87, R.drawable.notebook09, series, "September", "Notebook/s09"));
		mAllBooks.add(new BookInfo(88, 0, series, "October", "Notebook/s10"));
		mAllBooks.add(new BookInfo(89, 0, series, "November", "Notebook/s11"));
		mAllBooks.add(new BookInfo(90, 0, series, "December", "Notebook/s12"));
		series = "Sing Together";
		mAllBooks.add(new BookInfo(91, R.drawable.songchant, series, "Song and Chant", "SongChant"));
		series = "Wall Chart";
		mAllBooks.add(new BookInfo(92, R.drawable.wallchart01, series, "Animals", "WallChart/s01"));
		mAllBooks.add(new BookInfo(93, R.drawable.wallchart02, series, "Birds", "WallChart/s02"));
		mAllBooks.add(new BookInfo(94, R.drawable.wallchart03, series, "Fruits", "WallChart/s03"));
		mAllBooks.add(new BookInfo(95, R.drawable.wallchart04, series, "Insects", "WallChart/s04"));
		mAllBooks.add(new BookInfo(96, R.drawable.wallchart05, series, "Sea Animals", "WallChart/s05"));
		mAllBooks.add(new BookInfo(97, R.drawable.wallchart06, series, "Vegetables", "WallChart/s06"));
		mAllBooks.add(new BookInfo(98, R.drawable.wallchart07, series, "Wild Animals", "WallChart/s07"));
		mAllBooks.add(new BookInfo(99, R.drawable.wallchart08, series, "Body Parts", "WallChart/s08"));
		mAllBooks.add(new BookInfo(100, R.drawable.wallchart09, series, "Weather Conditions", "WallChart/s09"));
		mAllBooks.add(new BookInfo(101, R.drawable.wallchart10, series, "Household Items", "WallChart/s10"));
		mAllBooks.add(new BookInfo(102, R.drawable.wallchart11, series, "Furniture and Appliances", "WallChart/s11"));
		mAllBooks.add(new BookInfo(103, 0, series, "School Supplies", "WallChart/s12"));
		mAllBooks.add(new BookInfo(104, R.drawable.wallchart13, series, "Alphabet Letters", "WallChart/s13"));
		mAllBooks.add(new BookInfo(105, R.drawable.wallchart14, series, "Alphabet 2", "WallChart/s14"));
		mAllBooks.add(new BookInfo(106, R.drawable.wallchart15, series, "Flowers", "WallChart/s15"));
		mAllBooks.add(new BookInfo(107, R.drawable.wallchart16, series, "Colors", "WallChart/s16"));
		mAllBooks.add(new BookInfo(108, R.drawable.wallchart17, series, "Animals 2", "WallChart/s17"));
		mAllBooks.add(new BookInfo(109, R.drawable.wallchart18, series, "Numbers", "WallChart/s18"));
		mAllBooks.add(new BookInfo(110, R.drawable.wallchart19, series, "Vehicle", "WallChart/s19"));
		mAllBooks.add(new BookInfo(111, R.drawable.wallchart20, series, "Days/Dates", "WallChart/s20"));
		mAllBooks.add(new BookInfo(112, 0, series, "Time", "WallChart/s21"));
		mAllBooks.add(new BookInfo(113, 0, series, "World Map", "WallChart/s22"));
		mAllBooks.add(new BookInfo(114, 0, series, "Chinese Characters", "WallChart/s23"));

		// A book counts as installed only when its folder exists under the base directory. If
		// Cache.getBaseDir returns null, mInstalledBooks stays empty.
		File base = Cache.getBaseDir(this);
		if (base != null) {
			for (BookInfo bi : mAllBooks) {
				// folderName may hold a subpath, e.g. "Story/b01" resolves to base/Story/b01,
				// while "SongChant" is a single folder directly under base.
				File folder = new File(base, bi.folderName);
				if (folder.exists()) {
					mInstalledBooks.add(bi);
				}
			}
		}
	}
}
