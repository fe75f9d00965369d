package fr.evvador.retrogameOmar.dto;

import java.time.LocalDate;

/**
 * Score renvoye en JSON par l'API (et affiche dans le classement).
 */
public record ScoreReponse(Long id, String pseudo, String codeJeu, int points, LocalDate datePartie) {
}
