/*
 * Supplies a contact's photo as a SmartImage by opening the Contacts provider's photo stream for
 * the stored contact id and decoding it, returning null when there is no photo or reading fails.
 */
package com.pellaria.xhb.tv.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;

public class ContactImage implements SmartImage {

	private long contactId;
	
	public ContactImage(long contactId) {
		this.contactId = contactId;
	}
	
	@Override
	public Bitmap getBitmap(Context context) {		
	    ContentResolver cr = context.getContentResolver();
	    Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
	    // The try-with-resources closes the photo stream on both return paths.
	    try (InputStream input = Contacts.openContactPhotoInputStream(cr,uri)) {
	        return input == null ? null : BitmapFactory.decodeStream(input);
	    } catch (IOException e) {
	        return null;
	    }
	}

	@Override
	public String getImageKey() {
		// Keyed by contact id, e.g. 42 gives "ContactImage_42".
		return "ContactImage_" + contactId;
	}

	@Override
	public boolean isFromCache() {
		return false;
		
	}
}
