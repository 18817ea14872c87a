package dorladex.lrs;

// Mutable holder for a long value.
class LongRes {
	/**
	 * Callers read and write l directly. It starts at 0.
	 */
	public long l;
};
