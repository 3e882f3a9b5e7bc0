/*
 * Backs a RecyclerView of checkbox rows, one per note, whose checked state mirrors each note's
 * isPicked flag. Replacing the notes list redraws every row, while addNote appends one row and
 * signals a single insertion. A click flips isPicked on the stored note, so the owner reads the
 * user's picks straight from notes.
 */
package com.zallador.a3pos.dialogs.pickArticleNotes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zallador.a3pos.R
import com.zallador.a3pos.dialogs.pickArticleNotes.PickProductNotesDialogFragment.Note

class PickProductNotesAdapter : RecyclerView.Adapter<PickProductNotesAdapter.PickProductNotesAdapterViewHolder>() {
	class PickProductNotesAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val note: CheckBox = itemView.findViewById(R.id.existingNoteCHB)
	}
	
	override fun getItemCount(): Int = notes.size
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickProductNotesAdapterViewHolder {
		return PickProductNotesAdapterViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.pick_article_note__item_view, parent, false)
		)
	}
	
	override fun onBindViewHolder(holder: PickProductNotesAdapterViewHolder, position: Int) {
		notes[position].also { note ->
			with(holder) {
				this.note.text = note.productNote.note
				this.note.isChecked = note.isPicked
				// The checkbox toggles its own look; this flips the stored flag to match, keeping
				// both in step as long as they were equal when the row was bound.
				this.note.setOnClickListener { notes[position].isPicked = !note.isPicked }
			}
		}
	}
	
	// Appends the note to the end of the list and returns its position.
	fun addNote(newNote: Note): Int {
		val pos = notes.size
		notes.add(pos, newNote)
		notifyItemInserted(pos)
		return pos
	}
	
	/**
	 * Assigning a new list triggers a full redraw, but changing the list in place does not, so
	 * single additions go through addNote.
	 */
	var notes: MutableList<Note> = ArrayList<Note>()
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	
}
