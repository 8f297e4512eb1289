package com.fast.clean.run.setup;

import com.fast.clean.feature.photo.PhotoRepository;

/**
 * After GalleryPhotos: the user has hidden IMG_1..IMG_8 in the photo vault (six of today, two
 * of three days ago); IMG_9 and IMG_10 stay in the gallery.
 */
public class HiddenPhotos implements Runnable {

    @Override
    public void run() {
        PhotoRepository repository = PhotoRepository.getInstance();
        repository.hidePhotos(repository.getOtherPhotos().subList(0, 8));
    }
}
