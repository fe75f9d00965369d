package fr.evvador.retrogameOmar.entite;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

/**
 * Une partie jouee : un score realise par un joueur sur un jeu, a une certaine date.
 */
@Entity
@Table(name = "scores", uniqueConstraints = @UniqueConstraint(
        name = "uk_partie",
        columnNames = {"pseudo", "code_jeu", "date_partie", "points"}))
public class ScoreEntity {
}
