package fr.evvador.retrogameOmar.repository;

import fr.evvador.retrogameOmar.entite.JeuEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Acces aux jeux. On le desire par le code du jeu (ex: "TETRIS"), pas par un id numerique.
 */
public interface JeuRepository extends JpaRepository<JeuEntity, String> {
}
