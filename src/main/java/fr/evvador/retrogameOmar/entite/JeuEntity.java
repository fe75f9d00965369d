package fr.evvador.retrogameOmar.entite;

/**
 * Un jeu video de la collection.
 */
public class JeuEntity {
}
