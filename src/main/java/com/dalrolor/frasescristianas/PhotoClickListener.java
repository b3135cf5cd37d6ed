package com.dalrolor.frasescristianas;

/** Told when a photo of an index is tapped. */
public interface PhotoClickListener {

    /** Called with the adapter position of the tapped photo. */
    void onPhotoClick(int position);
}
