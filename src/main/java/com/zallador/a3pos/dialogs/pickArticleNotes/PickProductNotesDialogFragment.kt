/*
 * Shows a dialog where the user ticks existing product notes or types new ones, then hands the
 * ticked notes back through the parent fragment manager. newInstance puts the starting list in the
 * arguments, and onViewCreated loads it into the adapter. New text from the add button or the
 * keyboard's done action is appended as a picked note. Confirm sends only the picked notes under
 * REQUEST_KEY, stored at DATA_RESULT_KEY, and then closes the dialog. Note is parcelable so it can
 * travel in both bundles.
 */
package com.zallador.a3pos.dialogs.pickArticleNotes

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zallador.a3pos.databinding.PickArticleNotesDialogFragmentBinding
import com.zallador.a3pos.models.ProductNote

class PickProductNotesDialogFragment : DialogFragment() {
	
	private val adapter: PickProductNotesAdapter by lazy { PickProductNotesAdapter() }
	
	private lateinit var binding: PickArticleNotesDialogFragmentBinding
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = PickArticleNotesDialogFragmentBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setStyle only takes effect before the dialog is built, which is why it is called in
		// onCreate.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		
		binding.notesRV.apply {
			adapter = this@PickProductNotesDialogFragment.adapter.also {
				// Yields an empty list when the arguments or the key are missing, so a fragment
				// created without newInstance still opens.
				it.notes = arguments.getNoteList()
				
				// Show the keyboard right away when there aren't any notes yet
				if (it.notes.isEmpty()) {
					binding.noteET.also {
						it.requestFocus()
	
						showKeyboard(view.context)
					}
				}
			}
		}

		setupOnClickListeners()
		setupOnEnterPressListener()
	}
	
	private fun setupOnEnterPressListener() {
		binding.noteET.setOnEditorActionListener { view: TextView, i: Int, keyEvent: KeyEvent? ->
			if (i == EditorInfo.IME_ACTION_DONE) {
				val note = view.text.toString()
				addNoteToAdapter(note)
				view.hideKeyboard()
			}

			// Returning true consumes every editor action, not only done, so the default handling
			// never runs.
			true
		}
	}
	
	private fun addNoteToAdapter(noteText: String) {
		// Blank input from either the button or the keyboard adds nothing and leaves the field
		// untouched.
		if (noteText.isBlank()) {
			return
		}
		
		// New notes start picked, so they are returned on confirm unless the user unticks them.
		val lastIndex = adapter.addNote(Note(ProductNote(noteText, true), isPicked = true))
		binding.notesRV.scrollToPosition(lastIndex)
		binding.noteET.text?.clear()
	}

	private fun setupOnClickListeners() {
		with (binding) {
			addNoteB.setOnClickListener {
				// The text is trimmed here, whereas the keyboard path passes it untrimmed.
				val noteText = noteET.text.toString().trim()

				if (noteText.isNotBlank() && noteText.isNotEmpty())
					addNoteToAdapter(noteText)
			}
			
			confirmB.setOnClickListener {
                val bundle = Bundle().apply {
                    // Copies only the ticked notes into a fresh list; if nothing is ticked, an
                    // empty list is still sent.
                    putParcelableArrayList(DATA_RESULT_KEY,
                            ArrayList(adapter.notes.filter { it.isPicked }))
                }

				parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)

				dismiss()
			}
		}
	}
	
	
	data class Note(
		val productNote: ProductNote,
		var isPicked: Boolean
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}
		
		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeParcelable(productNote, flags)
			// The boolean is written as 1 or 0 after the parcelable, and createFromParcel must
			// read the fields back in this same order.
			dest.writeInt(if (isPicked) 1 else 0)
		}
		
		class Creator : Parcelable.Creator<Note> {
			override fun createFromParcel(parcel: Parcel): Note {
				// The !! throws if the parcel held a null productNote.
				return Note(
					productNote = parcel.readParcelable<ProductNote>(Note::class.java.classLoader)!!,
					isPicked = parcel.readInt() != 0
				)
			}
			
			override fun newArray(size: Int): Array<Note?> {
				return arrayOfNulls(size)
			}
		}
		
		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Note> = Creator()
		}
	}
	
	companion object {

		const val REQUEST_KEY = "PICK_PRODUCT_NOTES_FRAGMENT_REQUEST_KEY"
		const val DATA_RESULT_KEY = "PICK_PRODUCT_NOTES_FRAGMENT_DATA_RESULT_KEY"

		fun newInstance(noteList: ArrayList<Note>): PickProductNotesDialogFragment {
			val fragment = PickProductNotesDialogFragment()
			fragment.arguments = Bundle().apply {
				// getNoteList reads the list back under the same key.
				putParcelableArrayList(DATA_BUNDLE_KEY, noteList)
			}

			return fragment
		}
	}
}
