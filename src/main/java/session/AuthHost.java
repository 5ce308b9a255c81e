package session;

/** Quem hospeda a ponte de login do site (a MainActivity). */
public interface AuthHost {
}
