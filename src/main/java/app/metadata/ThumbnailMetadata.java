/*
 * Immutable MetadataEntry carrying one presentation time in microseconds, with equality and
 * hashing based only on that value.
 */
package app.metadata;

import media.MetadataEntry;

public final class ThumbnailMetadata implements MetadataEntry {

	public final long presentationTimeUs;

	public ThumbnailMetadata(long presentationTimeUs) {
		this.presentationTimeUs = presentationTimeUs;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ThumbnailMetadata other = (ThumbnailMetadata) obj;
		return (presentationTimeUs == other.presentationTimeUs);
	}

	@Override
	public int hashCode() {
		// Same 17/31 scheme as the other metadata entry; with one field the result is 527 plus
		// Long.hashCode of the time.
		int result = 17;
		result = (31 * result + Long.hashCode(presentationTimeUs));
		return result;
	}

	@Override
	public String toString() {
		return "ThumbnailMetadata: presentationTimeUs=" + presentationTimeUs;
	}
}
