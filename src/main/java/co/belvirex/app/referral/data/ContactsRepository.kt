/*
 * Loads device contacts with their phone numbers off the main thread, giving one Contact per
 * display name in case-insensitive name order.
 */
package co.belvirex.app.referral.data

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Phone
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.referral.data.models.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface ContactsRepositoryInterface {
    /** The device's contacts that have a phone number, sorted by name. */
    suspend fun fetchContacts(): List<Contact>
}

/** Reads the phone numbers of the device's contacts (needs READ_CONTACTS). */
class ContactsRepository(
    private val contentResolver: ContentResolver = BelvirexBaseApplication.getInstance().contentResolver
) : ContactsRepositoryInterface {

    override suspend fun fetchContacts(): List<Contact> = withContext(Dispatchers.IO) {
        // Insertion order keeps the sorted order of names, and rows sharing a name add to one
        // list. For example, (Ann, 555), (Ann, 777) and (Bob, no number) give only Ann with [555,
        // 777].
        val numbers = linkedMapOf<String, MutableList<String>>()
        // A null cursor yields an empty list, and use closes the cursor.
        contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER),
            null,
            null,
            "${Phone.DISPLAY_NAME} COLLATE NOCASE ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(0)?.takeIf { it.isNotBlank() } ?: continue
                cursor.getString(1)?.let { numbers.getOrPut(name) { mutableListOf() }.add(it) }
            }
        }
        numbers.map { (name, phoneNumbers) -> Contact(name, phoneNumbers) }
    }
}
