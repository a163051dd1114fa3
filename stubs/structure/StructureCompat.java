// Stand-in for androidx's ViewStructureCompat (compose ui core shims) under the renamed package
// structure; the code calls no member of it.
package structure;

/**
 * Empty, though androidx's ViewStructureCompat wraps a ViewStructure and has setters for it.
 */
public class StructureCompat {
}
