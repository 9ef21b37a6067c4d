package unnamed;

/**
 * Channel table that registers a pair of descriptor ids for each descriptor kind.
 */
public final class ChannelPortMapping extends ChannelTable {

	public ChannelPortMapping(String typeName, Bus bus, CommandKey key,
			Descriptor descriptor) {
		super(typeName, bus, key, descriptor);
		// Register the id pair for each descriptor kind.
		mapIds(DescriptorKind.KIND_250, 250, 251);		
		// Each kind is paired with its own number and the next, e.g. 248 with 249.
		mapIds(DescriptorKind.KIND_248, 248, 249);
		mapIds(DescriptorKind.KIND_252, 252, 253);
	}	
	
}
