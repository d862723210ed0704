/*
 * Mutable long value holder whose index is passed unchanged to the BaseValue constructor.
 */
package app.metadata;

import base.BaseValue;

public final class MetadataValue extends BaseValue {

	public long value;

	public MetadataValue(int index) {
		super(index);
	}
}
