package S0;

/** Quem recebe as chamadas da ponte PelneNorNav (a MainActivity). */
public interface Notifier {
}
