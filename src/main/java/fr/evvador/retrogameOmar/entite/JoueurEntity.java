package fr.evvador.retrogameOmar.entite;

/**
 * Un joueur.
 */
public class JoueurEntity {
}
