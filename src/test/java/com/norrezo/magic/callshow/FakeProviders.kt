/*
 * Two Robolectric content providers stand in for the contacts provider and MediaStore, so tests
 * can seed what the app reads and then inspect what it writes. FakeContacts answers phone queries
 * with every seeded person and records CUSTOM_RINGTONE from `_ID IN` updates. FakeMediaStore keeps
 * each inserted row with its own temp file and registers that file's streams with the shadow
 * resolver. It answers DISPLAY_NAME lookups per volume and merges later updates into the row's
 * values. Each companion `install` registers the provider under the real authority and returns the
 * instance, so a test reads `people`, `rows` and `lookups` directly after the app acts.
 */
package com.norrezo.magic.callshow

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The phone's contacts as the app reads them (phone rows) and writes them (a contact's CUSTOM_RINGTONE). */
class FakeContacts : ContentProvider() {
    /**
     * ringtone starts null and changes only through update, so a test can poll it to learn when
     * the app has finished writing.
     */
    class Person(val id: String, val name: String, val number: String, var ringtone: String? = null)

    /**
     * Kept in insertion order; query emits people in this order, with no sorting or
     * de-duplication.
     */
    val people = mutableListOf<Person>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        // The cursor always has these three columns, even when it is empty; projection, selection
        // and args are ignored, so every person comes back for any phone query.
        val cursor = MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID))
        // startsWith matches Phone.CONTENT_URI and any URI beneath it; every other URI gets an
        // empty cursor.
        if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) people.forEach { cursor.addRow(arrayOf(it.name, it.number, it.id)) }
        return cursor
    }

    /** Only the form the app uses: contacts whose _ID is one of [args]. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // Any other URI, or a selection not beginning with "_ID IN (", changes nothing. The
        // placeholders are never parsed; args are matched against ids instead.
        if (uri != ContactsContract.Contacts.CONTENT_URI || selection?.startsWith(ContactsContract.Contacts._ID + " IN (") != true) return 0
        // Matching is by exact string equality. A person is counted once even if its id appears
        // twice in args.
        val hit = people.filter { args!!.contains(it.id) }
        // ContentValues.getAsString gives null when the key is absent, which would clear a matched
        // person's ringtone.
        hit.forEach { it.ringtone = values!!.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE) }
        // With people "1" to "3" and args ["1", "9"], one person matches and 1 is returned.
        return hit.size
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * The vararg people are appended after registration, so the instance returned is already
         * seeded.
         */
        fun install(vararg people: Person): FakeContacts =
            Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY).also { it.people += people }
    }
}

/**
 * MediaStore audio rows: DISPLAY_NAME lookups, inserts whose bytes land in a file, flag updates.
 * A row's streams are handed out through Robolectric's resolver, since closing a ParcelFileDescriptor
 * needs java.io opened to Robolectric on JDK 17.
 */
class FakeMediaStore : ContentProvider() {
    /**
     * uri is the insert collection with an id appended; values is the row's own copy; file
     * receives the bytes the app streams in.
     */
    class Row(val uri: Uri, val values: ContentValues, val file: File)

    val rows = mutableListOf<Row>()
    /**
     * Every DISPLAY_NAME searched is logged, including searches that find no row.
     */
    val lookups = mutableListOf<String>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.Audio.Media._ID))
        // Only this exact selection string is handled; any other query returns an empty cursor and
        // is not logged.
        if (selection == MediaStore.Audio.Media.DISPLAY_NAME + " = ?") {
            lookups += args!![0]
            // A row matches only if it is visible through the queried collection and has the exact
            // name. Its id is parsed from the row's own URI.
            rows.filter { onVolume(it.uri, uri) && it.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == args!![0] }
                .forEach { cursor.addRow(arrayOf(ContentUris.parseId(it.uri))) }
        }
        return cursor
    }

    /** Whether [row] is seen through [collection]: "external" is every shared volume, as in MediaStore. */
    private fun onVolume(row: Uri, collection: Uri): Boolean {
        val volume = collection.pathSegments[0]
        val rowVolume = row.pathSegments[0]
        return (rowVolume == volume || volume == MediaStore.VOLUME_EXTERNAL && rowVolume.startsWith(volume)) &&
            row.pathSegments.drop(1).dropLast(1) == collection.pathSegments.drop(1)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The id is rows.size + 1, so inserts get /1, /2 and so on, and ids stay unique because
        // delete removes nothing. The ContentValues copy constructor keeps later changes to the
        // caller's values out of the row.
        val row = Row(ContentUris.withAppendedId(uri, rows.size + 1L), ContentValues(values), File.createTempFile("media", ".bin"))
        rows += row
        // Each open of row.uri creates a new FileOutputStream, which truncates the file, so the
        // last writer's bytes are what remain.
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row.uri) { FileOutputStream(row.file) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(row.uri) { FileInputStream(row.file) }
        return row.uri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // The row is found by exact URI equality; an unknown URI returns 0, and selection is
        // ignored.
        val row = rows.find { it.uri == uri } ?: return 0
        // putAll overwrites the keys it carries and keeps every other value from the insert.
        row.values.putAll(values)
        return 1
    }

    /**
     * Reports the MIME_TYPE from insert or a later update; an unknown row gives null.
     */
    override fun getType(uri: Uri): String? = rows.find { it.uri == uri }?.values?.getAsString(MediaStore.MediaColumns.MIME_TYPE)
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
