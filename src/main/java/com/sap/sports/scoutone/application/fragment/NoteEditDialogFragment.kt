/*
 * Builds and runs a dialog that creates a new player note or edits an existing one for the player
 * shown by the owning PlayerNotesFragment. onCreateDialog inflates the layout, fills the title,
 * comment, category, permission template and reference date fields, then wires listener objects
 * that call back into this fragment. saveNote turns the field contents plus the selectedCategoryId
 * and selectedPermissionTemplateId state into a PlayerNote. It checks that note against the cached
 * note list and writes it through PersistenceViewHelper. The titleError and commentError flags
 * connect validation to saving, because saveNote returns early while either is set.
 */
package com.sap.sports.scoutone.application.fragment

import androidx.appcompat.app.AlertDialog as AppDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import app.adapter.PlayerNoteCacheKey
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.NoteCategory
import com.sap.sports.scoutone.configuration.PermissionTemplate
import com.sap.sports.scoutone.note.PlayerNote
import databinding.NoteDialogBinding
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import keyboard.KeyboardUtil
import app.util.LogUtil
import app.list.MiscUtils
import app.persistence.sync.PersistenceViewHelper
import android.view.ContextThemeWrapper as ThemedContext
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * A null note puts the dialog in create mode. A non-null note is the note being edited, and host
 * supplies the player id, account, cache and configuration lists.
 */
class NoteEditDialogFragment(
    @JvmField val host: PlayerNotesFragment,
    val note: PlayerNote?
) : DialogFragment() {

    val isNewNote: Boolean = note == null

    /**
     * Seeded from the edited note's category in onCreateDialog and read by saveNote. A new note
     * starts with no category.
     */
    var selectedCategoryId: String? = null
    var selectedPermissionTemplateId: String? = null
    /**
     * Set to true by validateTitle or validateComment when the matching field is empty. Nothing in
     * this class sets them back to false.
     */
    var titleError = false
    var commentError = false

    /**
     * Stays null until assigned from outside this class, so reading dialogOkButton before then
     * throws.
     */
    var saveButton: Button? = null
    lateinit var alertDialog: AppDialog

    lateinit var binding: NoteDialogBinding

    // Names the text watchers use for the save button and the two validation flags.
    val dialogOkButton: Button get() = saveButton!!
    var hasCommentError: Boolean
        get() = commentError
        set(value) { commentError = value }
    var hasTitleError: Boolean
        get() = titleError
        set(value) { titleError = value }

    lateinit var noteCategoryConfiguration: Map<String, NoteCategory>
    lateinit var noteCategoryList: ArrayList<NoteCategory>
    lateinit var noteCategoryListTexts: ArrayList<String?>

    lateinit var permissionTemplateList: LinkedList<PermissionTemplate>
    lateinit var permissionTemplateListTexts: ArrayList<String?>

    /**
     * Locale.US keeps the stored pattern yyyy-MM-dd in ASCII digits whatever the device locale is.
     * displayDateFormat below follows the device locale and is only used for the visible text.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val displayDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
    /**
     * Holds the reference date shared by loading and saving. onCreateDialog seeds it from the
     * note, and saveNote serialises it.
     */
    val referenceCalendar: Calendar = Calendar.getInstance()

    /**
     * Returns without saving on any failed check, so a caller cannot tell from this method whether
     * a write happened.
     */
    fun saveNote() {
        if (titleError || commentError) return

        val isNew = isNewNote
        // For an edit, the changes go to the object returned by MiscUtils.deepCopy rather than to
        // note. The cached note can then be compared with the edited result further down.
        val editedNote = if (isNew) {
            PlayerNote(host.playerId, host.getAccount())
        } else {
            MiscUtils.deepCopy(note) as PlayerNote
        }

        // String?.equals treats a null id as different from "", so a new note receives the
        // selected template id unless that id is exactly empty.
        if (isNew && !selectedPermissionTemplateId.equals("", false)) {
            editedNote.setPermissionTemplateId(selectedPermissionTemplateId)
        }

        val context = context
        // The keyboard is hidden and focus cleared only when the fragment is still attached to a
        // context. The field values are read either way.
        if (context != null) {
            val view = binding.root
            val imm = context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            view.clearFocus()
        }

        val s = binding.titleEdit.getText()
        editedNote.title = s?.toString()

        val s2 = binding.commentEdit.getText()
        editedNote.comment = s2?.toString()

        editedNote.categoryId = selectedCategoryId

        val s4 = binding.referenceDateEdit.getText()
        val referenceDateStr = s4?.toString()
        var s3: String? = null
        // The field text only decides whether a date is stored at all. The stored value comes from
        // referenceCalendar, so an empty field yields a null referenceDate.
        if (referenceDateStr != null && referenceDateStr.length != 0) {
            s3 = isoDateFormat.format(referenceCalendar.getTime())
        }
        editedNote.referenceDate = s3

        // A title of 201 characters is logged and the note is not saved. The same applies to a
        // comment of 2001 characters below.
        if (editedNote.title.length > 200) {
            LogUtil.logErrorMessage("Note title exceeds 200 characters", host.javaClass)
            return
        }
        if (editedNote.comment.length > 2000) {
            LogUtil.logErrorMessage("Note comment exceeds 2000 characters", host.javaClass)
            return
        }

        // Look up the cached version of this note among the player's notes
        var existingNote: PlayerNote? = null
        // A note without a playerNoteId skips the lookup, so existingNote stays null.
        if (editedNote.playerNoteId != null) {
            val cacheKey = PersistenceViewHelper.getOrCreatePersistable(
                host.cachedAccount,
                PlayerNoteCacheKey.withNotePrefix(host.playerId)
            ) as PlayerNoteCacheKey
            val targetId = editedNote.playerNoteId
            // The cache entry is keyed by the player's id with the note prefix. A null list is
            // treated as having no match, and the first note with an equal id wins.
            val list = cacheKey.getValue() as List<*>?
            if (list != null) {
                for (o in list) {
                    val candidateNote = o as PlayerNote
                    if (targetId == candidateNote.playerNoteId) {
                        existingNote = candidateNote
                        break
                    }
                }
            }
        }

        // Creation needs no cached note with the same id and a non-null player id.
        if (isNew) {
            if (existingNote != null) {
                LogUtil.logErrorMessage(
                    "Error during note creation. Note with id " + editedNote.playerNoteId + " already exists",
                    host.javaClass
                )
                return
            } else if (editedNote.playerId == null) {
                LogUtil.logErrorMessage(
                    "Error during note creation. Required attribute player id is not filled",
                    host.javaClass
                )
                return
            }
        } else if (existingNote == null || existingNote == editedNote) {
            return
        }

        PersistenceViewHelper.saveObject(host.cachedAccount, editedNote)
    }

    /**
     * Only the empty string sets the error. A null text returns true, and valid text leaves
     * commentError and the layout error as they were.
     */
    fun validateComment(): Boolean {
        val input = binding.commentEdit.getText()
        val textToValidate = input?.toString()

        if (textToValidate.equals("", false)) {
            val errorMsg = getString(R.string.notes_comment_mandatory)
            val layout = binding.commentLayout
            layout.setError(errorMsg)
            commentError = true
            return false
        }
        return true
    }

    fun validateTitle(): Boolean {
        val input = binding.titleEdit.getText()
        val textToValidate = input?.toString()

        if (textToValidate.equals("", false)) {
            val errorMsg = getString(R.string.notes_title_mandatory)
            val layout = binding.titleLayout
            layout.setError(errorMsg)
            titleError = true
            return false
        }
        return true
    }

    /**
     * Throws if the fragment has no activity, because both the inflater and the themed dialog
     * contexts need it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()
            ?: throw IllegalStateException("Activity cannot be null")

        // The layout is inflated with no parent, and the dialog builder attaches it later through
        // setView.
        val inflater = requireActivity().getLayoutInflater()
        val inflatedView = inflater.inflate(R.layout.player_note, null, false)

        // Fails with the resource name of the first view missing from the layout
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(inflatedView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflatedView.resources.getResourceName(id)
                )

        val categoryView = findRequiredView(R.id.category_edit) as AutoCompleteTextView
        val categoryLayout = findRequiredView(R.id.category_layout) as TextInputLayout
        val commentEdit = findRequiredView(R.id.comment_edit) as TextInputEditText
        val commentLayout = findRequiredView(R.id.comment_layout) as TextInputLayout
        val referenceDateLayout = findRequiredView(2131296799) as TextInputLayout
        val permissionView = findRequiredView(R.id.permission_view) as AutoCompleteTextView
        val permissionLayout = findRequiredView(R.id.permission_layout) as TextInputLayout
        val referenceDateEdit = findRequiredView(R.id.referenceDate_edit) as TextInputEditText
        val titleEdit = findRequiredView(R.id.title_edit) as TextInputEditText
        val titleLayout = findRequiredView(R.id.title_layout) as TextInputLayout

        // The binding is built by hand from views that the lookups have already found, so a
        // missing view fails there with its resource name instead of here.
        binding = NoteDialogBinding(
            inflatedView as ScrollView,
            categoryView,
            categoryLayout,
            commentEdit,
            commentLayout,
            referenceDateLayout,
            permissionView,
            permissionLayout,
            referenceDateEdit,
            titleEdit,
            titleLayout
        )

        // Permission templates apply only to new notes, so an edit changes the visibility of that
        // section and never loads templates.
        if (!isNewNote) {
            binding.permissionLayout.setVisibility(8)
        }

        if (note != null) {
            selectedCategoryId = note.categoryId
        }

        if (note != null) {
            // The text is set before the watcher is added, so prefilling does not go through the
            // watcher. validateTitle then flags an empty title right away, and a new note opens
            // with titleError set.
            binding.titleEdit.setText(note.title)
        }
        validateTitle()
        binding.titleEdit.addTextChangedListener(ValidationWatcher(this, 1))

        if (isNewNote) {
            binding.titleEdit.requestFocus()
            KeyboardUtil.showKeyboard(binding.titleEdit)
        }

        if (note != null) {
            binding.commentEdit.setText(note.comment)
        }
        validateComment()
        binding.commentEdit.addTextChangedListener(ValidationWatcher(this, 0))

        // The configuration map's values become noteCategoryList in map iteration order.
        // noteCategoryListTexts is built in the same order, so index i in the adapter names
        // noteCategoryList[i].
        val config = host.getCategoryConfiguration()
        noteCategoryConfiguration = config

        val entries = config.toList()
        val categoriesList = ArrayList<NoteCategory>(entries.size)
        for (entry in entries) {
            categoriesList.add(entry.second as NoteCategory)
        }
        noteCategoryList = categoriesList

        val categoryNames = ArrayList<String?>(categoriesList.size)
        for (category in categoriesList) {
            categoryNames.add(category.categoryName)
        }
        noteCategoryListTexts = categoryNames

        // With no categories the category layout's visibility changes and no adapter is set.
        // Otherwise the adapter is set only when a context is available.
        if (noteCategoryList.isEmpty()) {
            binding.categoryLayout.setVisibility(8)
        } else {
            val arrayAdapter = getContext()?.let { ctx ->
                ArrayAdapter(ctx, R.layout.simple_list_item, noteCategoryListTexts)
            }
            val textView = binding.categoryLayout.editText as? AutoCompleteTextView
            textView?.setAdapter(arrayAdapter)

            if (note != null && note.categoryId != null) {
                val categoryEditText = binding.categoryLayout.editText as? AutoCompleteTextView
                if (categoryEditText != null) {
                    // The display name is looked up by the note's category id. An id missing from
                    // the configuration gives null text.
                    val categoryName = noteCategoryConfiguration.get(note.categoryId)?.categoryName
                    categoryEditText.setText(categoryName, false)
                }
            }

            // The category view is disabled and handed an OptionItemClickListener built with 1.
            // The permission view below gets one built with 0.
            binding.categoryView.setEnabled(false)
            binding.categoryView.setOnItemClickListener(OptionItemClickListener(1, this))
        }

        // permissionTemplateList and permissionTemplateListTexts are lateinit and assigned only
        // here. For an existing note, reading them throws UninitializedPropertyAccessException.
        if (isNewNote) {
            permissionTemplateList = host.getPermissionTemplates()

            val titles = ArrayList<String?>(permissionTemplateList.size)
            for (template in permissionTemplateList) {
                titles.add(template.title)
            }
            permissionTemplateListTexts = titles

            if (permissionTemplateList.isEmpty()) {
                binding.permissionLayout.setVisibility(8)
            } else {
                val arrayAdapter = getContext()?.let { ctx ->
                    ArrayAdapter(ctx, R.layout.simple_list_item, permissionTemplateListTexts)
                }
                val textView = binding.permissionLayout.editText as? AutoCompleteTextView
                textView?.setAdapter(arrayAdapter)

                binding.permissionView.setEnabled(false)
                binding.permissionView.setOnItemClickListener(OptionItemClickListener(0, this))
            }
        }

        if (note != null) {
            // An empty or null stored date leaves the field empty and referenceCalendar at the
            // current time.
            val referenceDate = note.referenceDate
            if (referenceDate != null && referenceDate.length != 0) {
                val parsed = isoDateFormat.parse(note.referenceDate)
                // If parse yields null, the current time is used. The field then shows that date
                // in the device's medium format.
                val date = parsed ?: Date()
                referenceCalendar.setTime(date)
                val formatted = displayDateFormat.format(referenceCalendar.getTime())
                binding.referenceDateEdit.setText(formatted)
            }
        }

        // The text field and the layout's end icon each get a FieldClickListener, built with 0 and
        // 1 respectively.
        val referenceDateClickListener = FieldClickListener(this, 0)
        binding.referenceDateEdit.setOnClickListener(referenceDateClickListener)
        val referenceDateIconClickListener = FieldClickListener(this, 1)
        binding.referenceDateLayout.setEndIconOnClickListener(referenceDateIconClickListener)

        // Both dialogs are built on a themed wrapper of the activity, so they use Theme_S1_Dialog
        // instead of the activity theme.
        val materialBuilder = ThemedContext(activity, R.style.Theme_S1_Dialog)

        val dialogBuilder = DialogBuilder(materialBuilder)
        val view = binding.root
        dialogBuilder.setView(view)
        dialogBuilder.setCancelable(true)

        val saveLabel = R.string.defaultaction_btn_save
        val saveListener = DialogButtonClickListener(this, 0)
        dialogBuilder.setPositiveButton(saveLabel, saveListener)

        // The dialog is created here but not shown. The show listener and the key listener
        // attached next act on this same alertDialog.
        alertDialog = dialogBuilder.create()

        val dialogShowListener = DialogShowListener(this)
        alertDialog.setOnShowListener(dialogShowListener)

        // Confirmation shown when the dialog is left with the back key
        val cancelMaterialBuilder = ThemedContext(activity, R.style.Theme_S1_Dialog)
        val cancelDialogBuilder = DialogBuilder(cancelMaterialBuilder)
        cancelDialogBuilder.setTitle(R.string.alert_confirm_deletion_title)
        cancelDialogBuilder.setMessage(R.string.alert_confirm_deletion_message)
        cancelDialogBuilder.setNegativeButton(2131886159, DialogButtonClickListener(this, 1))
        cancelDialogBuilder.setPositiveButton(2131886167, DialogButtonClickListener(this, 2))
        cancelDialogBuilder.setCancelable(true)
        val cancelConfirmationDialog = cancelDialogBuilder.create()

        // The key listener holds the confirmation dialog built above, so leaving with the back key
        // goes through that prompt rather than closing the editor directly.
        val dismissListener = DialogBackKeyListener(this, cancelConfirmationDialog)
        alertDialog.setOnKeyListener(dismissListener)

        // The dialog is built as cancelable, and DialogFragment manages its showing and dismissal
        // from here on.
        return alertDialog
    }
}
