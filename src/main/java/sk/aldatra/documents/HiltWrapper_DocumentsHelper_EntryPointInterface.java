/*
 * Re-exposes DocumentsHelper's package-private entry point interface under a public top-level
 * name.
 */
package sk.aldatra.documents;

public interface HiltWrapper_DocumentsHelper_EntryPointInterface extends DocumentsHelper.EntryPointInterface {
}
