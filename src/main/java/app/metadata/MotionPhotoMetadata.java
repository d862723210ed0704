/*
 * Immutable MetadataEntry that holds the start positions and sizes of the photo and video parts of
 * a motion photo, plus the photo's presentation timestamp in microseconds. Equality and hashing
 * both cover all five fields, so two instances built from the same numbers compare equal and hash
 * alike.
 */
package app.metadata;

import media.MetadataEntry;

public final class MotionPhotoMetadata implements MetadataEntry {

	public final long photoPresentationTimestampUs;
	public final long photoSize;
	public final long photoStartPosition;
	public final long videoSize;
	public final long videoStartPosition;

	/**
	 * The argument order differs from the field declaration order: photo start, photo size,
	 * timestamp, video start, video size.
	 */
	public MotionPhotoMetadata(
			long photoStartPosition,
			long photoSize,
			long photoPresentationTimestampUs,
			long videoStartPosition,
			long videoSize) {
		this.photoStartPosition = photoStartPosition;
		this.photoSize = photoSize;
		this.photoPresentationTimestampUs = photoPresentationTimestampUs;
		this.videoStartPosition = videoStartPosition;
		this.videoSize = videoSize;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses an exact class match rather than instanceof, and the class is final, so only
		// another MotionPhotoMetadata can compare equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
		return (photoStartPosition == other.photoStartPosition)
				&& (photoSize == other.photoSize)
				&& (photoPresentationTimestampUs == other.photoPresentationTimestampUs)
				&& (videoStartPosition == other.videoStartPosition)
				&& (videoSize == other.videoSize);
	}

	@Override
	public int hashCode() {
		// Uses the 17/31 accumulation over the fields in constructor order; int overflow simply
		// wraps, which does not harm a hash.
		int result = 17;
		result = (31 * result + Long.hashCode(photoStartPosition));
		result = (31 * result + Long.hashCode(photoSize));
		result = (31 * result + Long.hashCode(photoPresentationTimestampUs));
		result = (31 * result + Long.hashCode(videoStartPosition));
		result = (31 * result + Long.hashCode(videoSize));
		return result;
	}

	@Override
	public String toString() {
		return "Motion photo metadata: photoStartPosition="
				+ photoStartPosition
				+ ", photoSize="
				+ photoSize
				+ ", photoPresentationTimestampUs="
				+ photoPresentationTimestampUs
				+ ", videoStartPosition="
				+ videoStartPosition
				+ ", videoSize="
				+ videoSize;
	}
}
