/*
 * Shows a modal screen where the user types a checkout note and submits it. onCreate inflates the
 * layout, focuses the text field, and attaches the observers and the click handler. Only then does
 * it call init() on NotesViewModel, which supplies the toolbar title and any existing note.
 * Tapping the add button passes the field's text to updateNotes. The view model answers with
 * either an error string resource, shown in a dialog, or a success event that closes the screen
 * with RESULT_OK.
 */
package co.belvirex.app.checkout.modules.notes

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.checkout.databinding.ActivityNotesBinding
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper

class NotesActivity : BaseModalActivity() {

    private lateinit var binding: ActivityNotesBinding

    private val viewModel by lazy { this.getViewModel<NotesViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupView()
        setupObservers()
        setupClicks()

        // init() runs after the observers are attached, so the title and existing note it
        // publishes reach titleObserver and notesObserver.
        viewModel.init()
    }

    private fun setupView() {
        binding.addNotesButton.setDefaultRippleTint()
        binding.notesEditText.requestFocus()
    }

    private fun setupObservers() {
        viewModel.run {
            setupObserver(titleLiveData to ::titleObserver)
            setupObserver(notesLiveData to ::notesObserver)
            setupObserver(errorLiveData to ::errorObserver)
            setupSingleEventObserver(successLiveEvent to ::successObserver)
        }
    }

    private fun titleObserver(titleMessage: String) {
        setupModalToolbar(binding.toolbar, titleMessage)
    }

    private fun notesObserver(notes: String?) {
        // A null or blank note leaves the field untouched, so an empty saved note never clears it.
        notes?.let {
            if (it.isNotBlank())
                binding.notesEditText.setText(it)
        }
    }

    private fun errorObserver(messageResource: Int) {
        DialogHelper.showErrorDialog(this, messageResource)
    }

    private fun successObserver() {
        // RESULT_OK tells the launching screen that the note was saved, and finish() then closes
        // the modal.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupClicks() {
        binding.addNotesButton.setSafeOnClickListener {
            viewModel.updateNotes(binding.notesEditText.text.toString())
        }
    }
}
