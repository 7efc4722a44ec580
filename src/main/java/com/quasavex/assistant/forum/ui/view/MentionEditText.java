/*
 * Edit text that tracks @-mentions as character ranges and makes them act as single units. The map
 * mentionIds drives everything: on each text change, refreshMentionSpans drops keys no longer in
 * the text, rebuilds mentionSpans from every occurrence of each remaining key, and recolours them.
 * onSelectionChanged moves a caret or selection out of the inside of a span.
 * MentionInputConnection turns a delete inside a mention into selecting it and deleting the
 * selection, sharing deletingMention and pendingDeleteMention with the selection logic.
 * MentionTextWatcher reacts to a typed trigger character by hiding the keyboard and opening a
 * popup link through the comment dialog reached via the listener.
 */
package com.quasavex.assistant.forum.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.mediachooser.utils.KeyboardController;

import app.base.core.forum.ui.view.CommentMentionListener;
import app.base.core.forum.ui.view.OpenUrlRunnable;
import app.core2.TestModeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MentionEditText extends AppCompatEditText {

	/**
	 * Characters that open the mention popup; the constructor sets them to the ASCII and the
	 * full-width at sign.
	 */
	public List<String> triggerChars = new ArrayList<>();
	/**
	 * Rebuilt from scratch by refreshMentionSpans. Each entry is a [start, end) offset range into
	 * the current text, one per occurrence, so the same name typed twice gives two spans.
	 */
	public List<MentionSpan> mentionSpans = new ArrayList<>();
	/**
	 * The key is the text searched for in the content, and the value is stored as each span's
	 * mentionName. Keys that no longer appear in the text are removed on refresh.
	 */
	public LinkedHashMap<String, String> mentionIds = new LinkedHashMap<>();
	/**
	 * Copied into MentionCache and trimmed by span.mentionName on delete; spans are built from
	 * mentionIds, not from this map.
	 */
	public LinkedHashMap<String, String> mentionNames = new LinkedHashMap<>();//需要排序
	public MentionInputListener mentionInputListener;
	public final MentionTextWatcher textWatcher = new MentionTextWatcher();
	/**
	 * Set when a delete selects a mention; the next delete that lands on a mention sees it, clears
	 * it and passes through, removing the selected text.
	 */
	public boolean deletingMention;
	/**
	 * Range last selected by the delete path. onSelectionChanged skips its adjusting for exactly
	 * this range in either direction, so the programmatic selection is kept.
	 */
	public MentionSpan pendingDeleteMention;
	public static final int DEFAULT_FLAG;

	/**
	 * Returns the first span that contains the whole range start..end, edges included. For
	 * example, a span 3..8 matches a caret at 8 or a range 4..6, but not 2..5.
	 */
	public final MentionSpan findMentionAt(int start, int end) {
		if (mentionSpans == null || mentionSpans.isEmpty()) {
			return null;
		}
		for (MentionSpan span : mentionSpans) {
			boolean containsStart = span.start <= start && span.end >= end;
			if (containsStart) {
				return span;
			}
		}
		return null;
	}

	/**
	 * Does nothing at all while mentionIds is empty, so spans and colours are left as they were in
	 * that case.
	 */
	public final void refreshMentionSpans() {
		if (mentionIds != null && !mentionIds.isEmpty()) {
			if (mentionIds != null && !mentionIds.isEmpty()) {
				Editable editable = this.getText();
				if (editable != null) {
					String content = editable.toString();
					// Empty text drops every mention, so the loop below has nothing left to check.
					if (TextUtils.isEmpty(content)) {
						mentionIds.clear();
					}

					// Iterates over a copy of the keys so that removing from mentionIds does not
					// disturb the iteration.
					ArrayList<String> keyList = new ArrayList<>(mentionIds.keySet());
					Iterator keyIterator = keyList.iterator();

					while (keyIterator.hasNext()) {
						String name = (String) keyIterator.next();
						if (!content.contains(name)) {
							mentionIds.remove(name);
						}
					}
				}
			}

			deletingMention = false;
			if (mentionSpans != null) {
				mentionSpans.clear();
			}

			// Spans were already cleared above, so emptied text ends up with no spans.
			Editable editable = this.getText();
			if (editable != null) {
				if (TextUtils.isEmpty(editable.toString())) {
					return;
				}
				String content = editable.toString();
				if (!TextUtils.isEmpty(content)) {
					Iterator iterator = mentionIds.keySet().iterator();

					// Every occurrence of every non-empty name becomes a span. Afterwards old
					// mention colours are cleared and all spans are coloured, exclusive at both ends.
					while (true) {
						String name;
						// Empty keys are skipped because indexOf with an empty string matches at
						// the search position itself, and the search below would never advance.
						do {
							if (!iterator.hasNext()) {
								for (ForegroundColorSpan old : getText().getSpans(0, getText().length(), ForegroundColorSpan.class)) {
									if (old.getForegroundColor() == 0xff6600ff) {
										getText().removeSpan(old);
									}
								}
								for(MentionSpan span : mentionSpans){
									getText().setSpan(new ForegroundColorSpan(0xff6600ff), span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								return;
							}
							name = (String) iterator.next();
						} while (TextUtils.isEmpty(name));

						int fromIndex = 0;

						while (true) {
							int index = content.indexOf(name, fromIndex);
							if (index == -1) {
								break;
							}

							// The search resumes after each match, so occurrences never overlap;
							// for example, the key "@Al" in "@Al @Al" gives spans 0..3 and 4..7.
							fromIndex = index + name.length();
							mentionSpans.add(new MentionSpan(index, fromIndex, mentionIds.get(name)));
						}
					}
				}
			}
		}
	}


	/**
	 * Registers the watcher that reacts to a typed trigger character.
	 */
	public MentionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerChars.clear();
		triggerChars.add("@");
		triggerChars.add("＠");
		addTextChangedListener(textWatcher);
	}

	/**
	 * Snapshot of the text and both maps; MentionCache copies the maps, so later edits here do not
	 * change it.
	 */
	public MentionCache getCacheBean() {
		return getText() == null ? new MentionCache("", null, null) : new MentionCache(getText().toString(), mentionNames, mentionIds);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Wraps the platform connection so that delete keys from the input method pass through the
		// mention handling in MentionInputConnection.
		return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// The selection set by the delete path equals pendingDeleteMention in one order or the
		// other, and is left untouched.
		boolean ingoreSelectionChangeEvent = pendingDeleteMention != null
				&& (pendingDeleteMention.start == selStart && pendingDeleteMention.end == selEnd || pendingDeleteMention.start == selEnd && pendingDeleteMention.end == selStart);
		if (!ingoreSelectionChangeEvent) {
			if (mentionSpans == null || mentionSpans.isEmpty()) {
				return;
			}

			// A caret or range that ends exactly at a mention's end resets deletingMention, so a
			// delete there starts again by selecting the mention.
			MentionSpan exactMentionSpan = findMentionAt(selStart, selEnd);
			if (exactMentionSpan != null && exactMentionSpan.end == selEnd) {
				deletingMention = false;
			}

			MentionSpan containsStartSpan = null;
			if (mentionSpans != null) {
				Iterator spanIterator = mentionSpans.iterator();

				while (spanIterator.hasNext()) {
					MentionSpan span = (MentionSpan) spanIterator.next();
					// Only strictly inside counts: a caret at either edge is not inside, so it may
					// rest just before or just after a mention.
					boolean containsStart = selStart > span.start && selStart < span.end;
					boolean containsEnd = selEnd > span.start && selEnd < span.end;
					if (containsStart || containsEnd) {
						containsStartSpan = span;
						break;
					}
				}
			}

			if (containsStartSpan != null) {
				int newPosition;
				if (selStart == selEnd) {
					// jump the caret to whichever edge of the mention is closer
					newPosition = selStart - containsStartSpan.start - (containsStartSpan.end - selStart);
					if (newPosition >= 0) {
						newPosition = containsStartSpan.end;
					} else {
						newPosition = containsStartSpan.start;
					}

					this.setSelection(newPosition);
				} else {
					// For a range, an end that falls inside the span is moved to the span's end,
					// then a start inside is moved to the span's start, with each call using the
					// event's other bound.
					if (selEnd < containsStartSpan.end) {
						this.setSelection(selStart, containsStartSpan.end);
					}

					if (selStart > containsStartSpan.start) {
						this.setSelection(containsStartSpan.start, selEnd);
					}
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Spans are recomputed on every change, so offsets shifted by an edit are rebuilt rather
		// than adjusted.
		refreshMentionSpans();
	}

	public void setOnMentionInputListener(MentionInputListener listener) {
		mentionInputListener = listener;
	}

	/**
	 * Draft holder: null or empty text is stored as empty, and both maps are fresh copies, so a
	 * null map becomes an empty one.
	 */
	public static class MentionCache {

		public LinkedHashMap<String, String> mentionNames;
		public LinkedHashMap<String, String> mentionIds = new LinkedHashMap();
		public String text;

		public MentionCache(String text, @Nullable LinkedHashMap<String, String> mentionNames, @Nullable LinkedHashMap<String, String> mentionIds) {
			this.mentionNames = new LinkedHashMap();
			this.text = text;
			if (TextUtils.isEmpty(text)) {
				this.text = "";
			}

			if (mentionNames != null) {
				this.mentionNames.putAll(mentionNames);
			}

			if (mentionIds != null) {
				this.mentionIds.putAll(mentionIds);
			}

		}
	}

	/**
	 * Declares nothing; the watcher casts the listener to CommentMentionListener to reach its
	 * dialog.
	 */
	public interface MentionInputListener {
	}

	/**
	 * An inner class, so it reads and writes the outer view's spans and delete state directly.
	 */
	public class MentionInputConnection extends InputConnectionWrapper {

		public EditText editText;

		public MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
			super(target, mutable);
			this.editText = editText;
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Handles only key-down (action 0) of KEYCODE_DEL (67). With the caret at or inside a
			// mention but not at its start, the mention is selected end to start and its name is
			// removed from mentionNames. A new delete is then sent here; that call finds
			// deletingMention set and passes through, deleting the selection.
			if (event.getAction() == 0 && event.getKeyCode() == 67) {
				int selectionStart = editText.getSelectionStart();
				int selectionEnd = editText.getSelectionEnd();
				MentionEditText.MentionSpan span = findMentionAt(selectionStart, selectionEnd);
				if (span != null) {
					// A caret at the mention's start deletes normally, so the character before the
					// mention goes, not the mention.
					if (!deletingMention && selectionStart != span.start) {
						// first delete selects the whole mention, the next one removes it
						deletingMention = true;
						pendingDeleteMention = span;
						setSelection(span.end, span.start);
						mentionNames.remove(span.mentionName);
						sendKeyEvent(new KeyEvent(0, 67));
						return true;
					} else {
						deletingMention = false;
						return super.sendKeyEvent(event);
					}
				} else {
					deletingMention = false;
					return super.sendKeyEvent(event);
				}
			} else {
				return super.sendKeyEvent(event);
			}
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			if (beforeLength == 1 && afterLength == 0) {
				// A one-character backspace from the input method is replayed as key down and key
				// up (actions 0 and 1), so it goes through the mention check in sendKeyEvent.
				return sendKeyEvent(new KeyEvent(0, 67)) && sendKeyEvent(new KeyEvent(1, 67));
			} else {
				return super.deleteSurroundingText(beforeLength, afterLength);
			}
		}
	}

	public class MentionTextWatcher implements TextWatcher {

		public MentionTextWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only a single inserted character in a focused field is checked; the character at
			// start is the one just typed.
			if (count == 1 && !TextUtils.isEmpty(s) && hasFocus()) {
				char currentChar = s.toString().charAt(start);

				String url;
				for (Iterator iterator = triggerChars.iterator(); iterator.hasNext(); ) {
					String currentDeleteText = (String) iterator.next();
					if (currentDeleteText.equals(String.valueOf(currentChar))
							&& mentionInputListener != null) {
						// The listener is cast to CommentMentionListener to reach its dialog,
						// whose edit text and state are used below.
						CommentMentionListener listener = (CommentMentionListener) mentionInputListener;
						{
							ArticleCommentDialog dialog = listener.dialog;
							if (currentDeleteText.equals("@") || currentDeleteText.equals("＠")) {
								// Test mode flags choose which of the three popup links is opened;
								// when neither flag is set, the last one is used.
								if (TestModeManager.updateBoeFlag()) {
									url = "pico8641://lynxview_popup?surl=https%3A%2F%2Fstorage-boe.example%2Fobj%2Finternal%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1";
								} else if (TestModeManager.updatePpeFlag()) {
									url = "pico8641://lynxview_popup?surl=https%3A%2F%2Fstorage.example%2Fobj%2Finternal%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=transparent&mask_bg_color=00000099&use_forest=1";
								} else {
									url = "pico8641://lynxview_popup?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fsource%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpopups%2Fat-user%2Ftemplate.js&hide_nav_bar=1&container_bgcolor=transparent&mask_bg_color=00000099&use_forest=1";
								}
								// The keyboard is hidden first, the popup is posted to open 100 ms
								// later on the dialog's edit text, and the dialog's isSubmitting
								// flag is set.
								KeyboardController.hideKeyboard(dialog.editText);
								dialog.editText.postDelayed(new OpenUrlRunnable(dialog, url), 100L);
								dialog.isSubmitting = true;
							}
						}
					}
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Half-open range [start, end) of one mention occurrence, with the value from mentionIds as
	 * its name.
	 */
	public class MentionSpan {
		public int start;
		public int end;
		public String mentionName;

		public MentionSpan(int start, int end, String mentionName) {
			this.start = start;
			this.end = end;
			this.mentionName = mentionName;
		}
	}

	static {
		DEFAULT_FLAG = 0;
	}
}
