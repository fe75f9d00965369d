package fr.evvador.retrogameOmar.repository;

/**
 * Acces aux joueurs.
 */
public interface JoueurRepository {
}
