package fr.evvador.retrogameOmar;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Point de depart de l'application : classement des scores de jeux retro.
 */
@SpringBootApplication
public class RetrogameOmarApplication {

	public static void main(String[] args) {
		SpringApplication.run(RetrogameOmarApplication.class, args);
	}
}
