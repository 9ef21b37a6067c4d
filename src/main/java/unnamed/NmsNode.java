package unnamed;

// A unit that carries NMS traffic; only these attach to an NMS link.
public interface NmsNode extends Node {
}
