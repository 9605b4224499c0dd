/*
 * Abstract source of the directory for a named album, which subclasses resolve.
 */
package arrow.men.model;

import java.io.File;

abstract class AlbumStorageDirFactory {
  public abstract File getAlbumStorageDir(String albumName);
}
