package fr.evvador.retrogameOmar.repository;

import fr.evvador.retrogameOmar.entite.JoueurEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Acces aux joueurs.
 */
public interface JoueurRepository extends JpaRepository<JoueurEntity, String> {
}
