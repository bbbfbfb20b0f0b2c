/*
 * Jackson-bound description of an uploaded temporary drive file that a client refers to when
 * creating or updating a post. Unknown JSON properties are ignored, and each reference field may
 * be null.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.braretix.onx.drive.shared.model.DriveTempId;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@JsonIgnoreProperties(ignoreUnknown = true)
@ParametersAreNonnullByDefault
public class TempFile {

  private final DriveTempId _id;

  private final String _fileName;

  /**
   * This field is a primitive, so an absent fileSize becomes 0 instead of null. FeedMapper does
   * not carry it into the DriveDocumentAttachment it builds.
   */
  private final long _fileSize;

  private final String _mimeType;

  /**
   * Accepts nulls here. FeedMapper.toDriveDocumentAttachment later rejects a null id, fileName or
   * mimeType with a NullPointerException.
   */
  public TempFile(
          @Nullable @JsonProperty("id") DriveTempId id,
          @Nullable @JsonProperty("fileName") String fileName,
          @JsonProperty("fileSize") long fileSize,
          @Nullable @JsonProperty("mimeType") String mimeType) {
    _id = id;
    _fileName = fileName;
    _fileSize = fileSize;
    _mimeType = mimeType;
  }

  @CheckForNull
  public DriveTempId getId() {
    return _id;
  }

  @CheckForNull
  public String getFileName() {
    return _fileName;
  }

  public long getFileSize() {
    return _fileSize;
  }

  @CheckForNull
  public String getMimeType() {
    return _mimeType;
  }
}
