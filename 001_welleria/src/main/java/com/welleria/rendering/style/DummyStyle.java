/*
 * A placeholder style carrying only its type and an identifier; its stream methods write and read
 * nothing, so only the no-argument constructor's defaults survive a round trip.
 */
package com.welleria.rendering.style;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DummyStyle extends Style {

	public DummyStyle(String identifier) {
		type = Style.TYPE_DUMMY;
		this.identifier = identifier;
	}

	public String identifier;

	public DummyStyle() {
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses the identifier alone, replacing the type-and-title check of Style.
		return obj instanceof DummyStyle && ((DummyStyle) obj).identifier.equals(identifier);
	}

}
